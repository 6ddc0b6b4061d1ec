package app.picamera.core.widget;

import com.quatalia.picamera.weight.FadeImageView;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and hands each tick to the UI thread.
 */
public class FadeTimerTask extends TimerTask {
    public final FadeImageView view;

    public FadeTimerTask(FadeImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.post(view.nextRunnable);
    }
}
