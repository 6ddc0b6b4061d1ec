/*
 * Shows the photo loaded by PIPLoadBitmapRunnable. The same bitmap goes to showBitmap and to
 * rotateView, and then the progress bar is hidden.
 */
package camera.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import com.quatalia.picamera.activity.PIPActivity;

public class PIPShowBitmapRunnable implements Runnable {
    /**
     * The loader is held only to reach its activity.
     */
    public final PIPLoadBitmapRunnable holder;
    public final Bitmap bitmap;

    public PIPShowBitmapRunnable(PIPLoadBitmapRunnable holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    public void run() {
        this.holder.activity.showBitmap(this.bitmap);
        this.holder.activity.rotateView.setImageBitmap(this.bitmap);
        this.holder.activity.progressBar.setVisibility(View.GONE);
    }
}
