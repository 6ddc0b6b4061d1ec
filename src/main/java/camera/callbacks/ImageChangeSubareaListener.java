package camera.callbacks;

import android.content.Intent;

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
        // Opens CameraMakeActivity for the tapped cell with EXTRA_DATA 1, the show type and the
        // cell's rate. The result returns with request code 1001.
        activity.startActivityForResult(new Intent(ImageChangeActivity.contextOf(this.activity),
                CameraMakeActivity.class).
                putExtra(base.IntentKeys.EXTRA_DATA, 1).
                putExtra(base.IntentKeys.EXTRA_SHOW_TYPE, this.activity.showType).
                putExtra(base.IntentKeys.EXTRA_RATE, rate), 1001);
    }
}
