package app.picamera.core.widget;

import com.quatalia.picamera.weight.FadeImageView;

/**
 * Moves to the next image, wrapping after the last one, and shows it.
 */
public class FadeNextRunnable implements Runnable {
    public final FadeImageView view;

    public FadeNextRunnable(FadeImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        int count = view.getChildCount();
        if (count == 0) return;
        view.currentIndex = (view.currentIndex + 1) % count;
        view.showChild(view.currentIndex);
    }
}
