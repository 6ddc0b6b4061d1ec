/*
 * Loads the photo at filePath through Glide, bounded to the screen size. It sets a blurred copy as
 * the PIP background, reselects the checked icon and passes the sharp photo to the handler for
 * display.
 */
package camera.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import collage.util.BitmapBlurUtil;
import com.quatalia.picamera.activity.PIPActivity;

import java.io.File;

public class PIPLoadBitmapRunnable implements Runnable {
    public final PIPActivity activity;

    public PIPLoadBitmapRunnable(PIPActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            // submit(...).get() blocks until Glide finishes decoding, so this must run off the
            // main thread. The width and height passed are the display's pixel size.
            Bitmap photo = Glide.with(this.activity.context).asBitmap().
                    load(new File(this.activity.filePath)).submit(this.activity.displayMetrics.widthPixels,
                    this.activity.displayMetrics.heightPixels).get();
            // The blur radius passed is 25. The blurred bitmap becomes the background, and the
            // unblurred photo is kept for display.
            Bitmap blurred = BitmapBlurUtil.blur(photo, 25, false);
            this.activity.pipView.setBackgroundBitmap(blurred);
            // The currently checked icon index is selected again, so the frame choice is reapplied
            // after the background changes.
            this.activity.selectItem(this.activity.iconAdapter.getCheckIdx());
            // The sharp bitmap is posted for display. On failure only the progress bar is hidden.
            this.activity.handler.post(new PIPShowBitmapRunnable(this, photo));
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
