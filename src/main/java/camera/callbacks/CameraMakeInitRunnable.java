/*
 * Wraps the camera activity's showSideButtons call as a Runnable so it can be posted or run later.
 */
package camera.callbacks;

import com.quatalia.picamera.activity.CameraMakeActivity;

public class CameraMakeInitRunnable implements Runnable {
    public final CameraMakeActivity activity;

    public CameraMakeInitRunnable(CameraMakeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showSideButtons();
    }
}
