package camera.callbacks;

import android.view.View;

import com.quatalia.picamera.R;

public class CameraMakeHideProgressRunnable implements Runnable {
    public final CameraMakeSaveRunnable fragment;

    public CameraMakeHideProgressRunnable(CameraMakeSaveRunnable paramCameraMakeSaveRunnable) {
        this.fragment = paramCameraMakeSaveRunnable;
    }

    /**
     * Posted by the save runnable after its try block, so progress hides whether saving succeeded
     * or not.
     */
    public void run() {
        this.fragment.activity.findViewById(R.id.camera_loading).setVisibility(View.GONE);
    }
}
