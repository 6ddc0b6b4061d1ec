/*
 * Static helpers: one measures a string's pixel bounds with a Paint, and one names a new JPEG file
 * in the app's external Pictures directory. init does nothing.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import app.base.lib.util.CommonUtils;

import java.io.File;

public class PictureFiles {

    public static final void init(Context context){
    }

    public static final int[] measureText(Paint paint,String texts){
        try {
            // The result is [width, height] of the tight text bounds, or null if measuring throws,
            // for example on a null string.
            int[] result=new int[2];
            Rect bounds=new Rect();
            paint.getTextBounds(texts,0,texts.length(),bounds);
            result[0]=bounds.width();
            result[1]=bounds.height();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static final File createImageFile(Context context) {
        // The name is CommonUtils.generateId() plus ".jpg"; the File is only named here and is not
        // created on disk.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), CommonUtils.generateId()+".jpg");
    }
}
