/*
 * Restarts the camera preview. The save runnable posts it while source is 0 and fewer files exist
 * than cells. A failure to start is only printed.
 */
package camera.callbacks;

import com.quatalia.picamera.activity.CameraMakeActivity;

public class CameraMakeReleaseRunnable implements Runnable {
    public final CameraMakeActivity activity;

    public CameraMakeReleaseRunnable(CameraMakeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            this.activity.cameraView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
