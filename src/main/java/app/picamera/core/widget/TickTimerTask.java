package app.picamera.core.widget;

import com.quatalia.picamera.weight.NumTickView;

import java.util.TimerTask;

/**
 * Runs once a second on the Timer thread; the count itself changes on the UI thread. At 0 the
 * ticking stops and the listener is told.
 */
public class TickTimerTask extends TimerTask {
    public final NumTickView view;

    public TickTimerTask(NumTickView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.post(new Runnable() {
            @Override
            public void run() {
                // A tick queued before stopTicking belongs to a cancelled countdown.
                if (view.timerTask != TickTimerTask.this) return;
                view.count--;
                view.invalidate();
                if (view.count > 0) return;
                view.stopTicking();
                if (view.tickListener != null) view.tickListener.onTickEnd();
            }
        });
    }
}
