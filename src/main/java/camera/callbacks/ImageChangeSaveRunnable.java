/*
 * Captures the subarea view as a bitmap, writes it to the activity's output file and then notifies
 * the save listener.
 */
package camera.callbacks;

import android.graphics.Bitmap;

import collage.util.ImageFileUtil;
import com.quatalia.picamera.activity.ImageChangeActivity;

public class ImageChangeSaveRunnable implements Runnable{
    public final ImageChangeActivity activity;

    public ImageChangeSaveRunnable(ImageChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If capture or saving throws, the error is printed and run returns early, so the listener
        // is never called.
        try {
            Bitmap bitmap = ImageFileUtil.captureView(activity.subarea);
            ImageFileUtil.saveBitmap(bitmap, activity.outputFile);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // onSaved runs once capture and saving succeeded, and only while the activity is not destroyed.
        if (!this.activity.destroyed) {
            this.activity.saveListener.onSaved();
        }
    }
}
