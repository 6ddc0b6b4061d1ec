/*
 * Loads the frame bitmap and the mask bitmap for the icon at index, then hands both to the PIP
 * view.
 */
package camera.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.quatalia.picamera.activity.PIPActivity;

public class PIPLoadIconRunnable implements Runnable {
    public final int index;
    public final PIPActivity activity;

    public PIPLoadIconRunnable(PIPActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        try {
            // The frame path comes from the icon entry's string by replacing every "ics" with "f"
            // and then every "icons" with "pip". For example, ".../icons/ics1.png" becomes
            // ".../icons/f1.png" and then ".../pip/f1.png".
            String framePath = this.activity.iconAdapter.getPosition(index).toString().replace("ics", "f").replace("icons", "pip");
            // If the path has no dot, lastIndexOf returns -1 and substring throws, which the catch
            // prints.
            int dot = framePath.lastIndexOf(".");
            // the mask image lies beside the frame image with an "m" suffix
            String maskPath = framePath.substring(0, dot) + "m" + ".png";

            // Both loads block on get(), so run must not execute on the main thread.
            Bitmap frame = Glide.with(this.activity.context).asBitmap().
                    load(Uri.parse(framePath)).submit().get();
            Bitmap mask = Glide.with(this.activity.context).asBitmap().
                    load(Uri.parse(maskPath)).submit().get();
            // The mask is passed before the frame. Neither bitmap is set if either load fails.
            this.activity.pipView.setFrameBitmaps(mask, frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
