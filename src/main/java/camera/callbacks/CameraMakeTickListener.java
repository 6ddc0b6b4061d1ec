/*
 * When the countdown view reaches its end, this first flashes the shutter effect and then takes
 * the picture on the camera activity.
 */
package camera.callbacks;

import com.quatalia.picamera.activity.CameraMakeActivity;
import com.quatalia.picamera.weight.NumTickView;

public class CameraMakeTickListener implements NumTickView.TickListener {
    public final CameraMakeActivity activity;

    public CameraMakeTickListener(CameraMakeActivity activity) {
        this.activity = activity;
    }

    public void onTickEnd() {
        this.activity.flashShutter();
        this.activity.takePicture();
    }
}
