package camera.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.quatalia.picamera.activity.PIPActivity;

public class PIPLoadIconRunnable implements Runnable {
    public final int index;
    public final PIPActivity activity;

    public PIPLoadIconRunnable(PIPActivity paramPIPActivity, int paramInt) {
        this.activity = paramPIPActivity;
        this.index = paramInt;
    }

    public void run() {
        try {
            // The frame path is derived by replacing "ics" with "f", then "icons" with "pip". For
            // example, "x/icons/a.png" becomes "x/pip/a.png".
            String str = this.activity.iconAdapter.getPosition(index).toString().replace("ics", "f").replace("icons", "pip");
            // A path without a dot makes substring throw. The catch only prints it, and no frame
            // is set.
            int i = str.lastIndexOf(".");
            // the mask image lies beside the frame image with an "m" suffix
            String maskPath = str.substring(0, i) + "m" + ".png";

            // get() waits for each load, so the frame and the mask are both ready before they are
            // set.
            Bitmap bitmap1 = (Bitmap) Glide.with(this.activity.context).asBitmap().
                    load(Uri.parse(str)).submit().get();
            Bitmap bitmap2 = (Bitmap) Glide.with(this.activity.context).asBitmap().
                    load(Uri.parse(maskPath)).submit().get();
            // The mask is passed first and the frame second.
            this.activity.pipView.setFrameBitmaps(bitmap2, bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
