/*
 * Handles a successful save of the changed image. It finishes the activity, records the output
 * path as a recent item and opens the image editor on that file with request code 1003.
 */
package camera.callbacks;

import app.util.RecentDao;
import com.quatalia.picamera.activity.ImageChangeActivity;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

public class ImageChangeEditListener extends base.listener.EditBaseListener {
    public final ImageChangeActivity activity;

    public ImageChangeEditListener(ImageChangeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSaved() {
        super.onSaved();
        activity.finish();
        RecentDao.saveRecord(activity.outputFile.getAbsolutePath());
        EditImageActivity.start(activity, activity.outputFile.getAbsolutePath(), activity.outputFile.getAbsolutePath(), 1003);
    }
}
