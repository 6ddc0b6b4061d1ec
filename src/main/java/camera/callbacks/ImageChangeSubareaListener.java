package camera.callbacks;

import android.content.Intent;

import app.base.lib.AppConstants;

import com.quatalia.picamera.activity.CameraMakeActivity;
import com.quatalia.picamera.activity.ImageChangeActivity;
import com.quatalia.picamera.weight.SmartSubareaView;

public class ImageChangeSubareaListener implements SmartSubareaView.SubareaSelectListener {
    public final ImageChangeActivity activity;

    public ImageChangeSubareaListener(ImageChangeActivity modelsEdit) {
        activity = modelsEdit;
    }

    @Override
    public void onSubareaSelected(int rate) {
        // Opens CameraMakeActivity for the tapped cell with source 1, the show type and the
        // cell's rate. The result returns with request code 1001.
        activity.startActivityForResult(new Intent(this.activity.context,
                CameraMakeActivity.class).
                putExtra(AppConstants.EXTRA_PRIMARY, 1).
                putExtra(AppConstants.EXTRA_SECONDARY, this.activity.showType).
                putExtra(AppConstants.EXTRA_TERTIARY, rate), 1001);
    }
}
