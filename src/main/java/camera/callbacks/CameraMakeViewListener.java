package camera.callbacks;

import com.google.android.cameraview.CameraView;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.CameraMakeActivity;

public class CameraMakeViewListener extends CameraView.a_2 {
    public final CameraMakeActivity activity;

    public CameraMakeViewListener(CameraMakeActivity paramCameraMakeActivity) {
        this.activity = paramCameraMakeActivity;
    }

    /**
     * The shutter is disabled in a and re-enabled in b, so it is only usable between b and the
     * next a.
     */
    public void a(CameraView paramCameraView) {
        super.a(paramCameraView);
        this.activity.findViewById(R.id.camera_btn_capture).setEnabled(false);
    }

    public void b(CameraView paramCameraView) {
        super.b(paramCameraView);
        this.activity.findViewById(R.id.camera_btn_capture).setEnabled(true);
    }
}
