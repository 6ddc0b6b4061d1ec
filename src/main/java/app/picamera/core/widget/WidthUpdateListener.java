/*
 * Animator update callback that writes each animated width into LayoutParams shared with the
 * height listener and reapplies them to the target view.
 */
package app.picamera.core.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.quatalia.picamera.weight.SmartAreaView;

/**
 * Puts the animated width into the params shared with HeightUpdateListener.
 */
public class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmartAreaView view;
    public final LinearLayout.LayoutParams params;
    public final View target;

    public WidthUpdateListener(SmartAreaView view, LinearLayout.LayoutParams params, View target) {
        this.view = view;
        this.params = params;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Width and height go into different fields of the same params object, so both animations
        // can run together without undoing each other.
        params.width = (Integer) animation.getAnimatedValue();
        target.setLayoutParams(params);
    }
}
