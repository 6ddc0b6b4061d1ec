/*
 * Hides the camera loading view of the activity that the save runnable holds. The save runnable
 * posts it after every shot, whether the shot succeeded or failed.
 */
package camera.callbacks;

import android.view.View;

import com.quatalia.picamera.R;

public class CameraMakeHideProgressRunnable implements Runnable {
    public final CameraMakeSaveRunnable holder;

    public CameraMakeHideProgressRunnable(CameraMakeSaveRunnable holder) {
        this.holder = holder;
    }

    public void run() {
        this.holder.activity.findViewById(R.id.camera_loading).setVisibility(View.GONE);
    }
}
