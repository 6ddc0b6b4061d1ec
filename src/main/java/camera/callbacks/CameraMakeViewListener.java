package camera.callbacks;

import com.google.android.cameraview.CameraView;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.CameraMakeActivity;

public class CameraMakeViewListener extends CameraView.Callback {
    public final CameraMakeActivity activity;

    public CameraMakeViewListener(CameraMakeActivity activity) {
        this.activity = activity;
    }

    /**
     * The shutter is disabled when the camera closes and re-enabled when it opens, so it is only
     * usable while the camera is open.
     */
    public void onCameraClosed(CameraView cameraView) {
        super.onCameraClosed(cameraView);
        this.activity.findViewById(R.id.camera_btn_capture).setEnabled(false);
    }

    public void onCameraOpened(CameraView cameraView) {
        super.onCameraOpened(cameraView);
        this.activity.findViewById(R.id.camera_btn_capture).setEnabled(true);
    }
}
