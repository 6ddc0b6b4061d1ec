/*
 * A small stand-in for the image editor library's file helper, written from the app's callers:
 * it shares an image file through the system chooser.
 */
package com.xinlan.imageeditlibrary.editimage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FileUtil {

    public static void shareImageFile(Context context, File file) {
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            Intent chooser = Intent.createChooser(send, null);
            // a context outside an activity needs a new task to start one
            if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
