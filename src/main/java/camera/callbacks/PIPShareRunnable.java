/*
 * Renders the PIP panel into workFile and broadcasts the saved path. Depending on index, it then
 * opens the editor or shares the file. Last, it posts a task that hides the progress bar.
 */
package camera.callbacks;

import android.content.Intent;
import android.graphics.Bitmap;

import app.base.lib.AppConstants;

import collage.util.ImageFileUtil;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.PIPActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.utils.FileUtil;

public class PIPShareRunnable implements Runnable {
    /**
     * An index of 0 opens the editor and 1 shares the file. Any other value only broadcasts and
     * hides the progress bar.
     */
    public final int index;
    public final PIPActivity activity;

    public PIPShareRunnable(PIPActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        try {
            // On a capture or save failure nothing is broadcast, edited or shared; only the progress
            // bar is hidden.
            Bitmap bitmap = ImageFileUtil.captureView(this.activity.findViewById(R.id.pip_panel));
            ImageFileUtil.saveBitmap(bitmap, this.activity.workFile);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.handler.post(new PIPHideProgressRunnable(this));
            return;
        }
        // The broadcast action is the package name, and EXTRA_PRIMARY holds the saved image path.
        this.activity.sendBroadcast(new Intent(this.activity.getPackageName()).putExtra(AppConstants.EXTRA_PRIMARY, this.activity.workFile.getAbsolutePath()));
        switch (this.index) {
            case 0:
                this.activity.finish();
                // The editor gets workFile as both its input and output path, with request code
                // 1003. The activity is finished before the editor starts, the same order
                // ImageChangeEditListener uses.
                EditImageActivity.start(this.activity, this.activity.workFile.getAbsolutePath(), this.activity.workFile.getAbsolutePath(), 1003);
                break;
            case 1:
                // shareImageFile is given the activity context and the saved work file.
                FileUtil.shareImageFile(this.activity.context, this.activity.workFile);
                break;
        }
        // The hide is posted for every index, including after the activity has been finished in
        // case 0.
        this.activity.handler.post(new PIPHideProgressRunnable(this));
    }
}
