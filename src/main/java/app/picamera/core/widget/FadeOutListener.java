/*
 * Animator callback that sets the faded-out image to GONE when its fade finishes, so it takes no
 * layout space and gets no touches.
 */
package app.picamera.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.quatalia.picamera.weight.FadeImageView;

/**
 * Hides the faded-out image once its animation ends.
 */
public class FadeOutListener extends AnimatorListenerAdapter {
    public final FadeImageView view;
    public final View target;

    public FadeOutListener(FadeImageView view, View target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the image is hidden either way.
        target.setVisibility(View.GONE);
    }
}
