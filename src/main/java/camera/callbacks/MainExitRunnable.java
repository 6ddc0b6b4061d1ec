/*
 * Leaves the main screen by finishing MainActivity and then starting EnterActivity. finish only
 * schedules the close, so the startActivity call after it still runs. Exceptions are printed.
 */
package camera.callbacks;

import android.content.Intent;

import com.quatalia.picamera.activity.EnterActivity;
import com.quatalia.picamera.activity.MainActivity;

public class MainExitRunnable implements Runnable {
    public final MainActivity activity;

    public MainExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            this.activity.finish();
            this.activity.
                    startActivity(
                            new Intent(this.activity.context,
                                    EnterActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
