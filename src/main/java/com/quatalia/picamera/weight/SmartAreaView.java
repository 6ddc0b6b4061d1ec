/*
 * Inflates smart_area_layout_sut into itself in every constructor and animates the size of its
 * preview_container child. animateSize runs a width animator and a height animator together for
 * 200 ms, from the last requested size to the new one. Each animator's updates go to a listener
 * that is given this view, one shared LayoutParams object and the container.
 */
package com.quatalia.picamera.weight;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.picamera.core.widget.HeightUpdateListener;
import app.picamera.core.widget.WidthUpdateListener;

import com.quatalia.picamera.R;

public class SmartAreaView extends FrameLayout
{

    public SmartAreaView(Context context)
    {
        super(context);

        inflateLayout();
    }

    public SmartAreaView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflateLayout();
    }

    public SmartAreaView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        inflateLayout();
    }

    public final void inflateLayout()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.smart_area_layout_sut, this);
    }

    // last size
    public int lastWidth;
    /**
     * Both start at 0, so the first animateSize grows from 0 by 0.
     */
    public int lastHeight;

    public int getLastW()
    {
        return lastWidth;
    }

    public int getLastH()
    {
        return lastHeight;
    }

    public final void animateSize(int newWidth, int newHeight)
    {
        try
        {
            // A request for the size already stored returns without starting an animation.
            if (lastWidth == newWidth && lastHeight == newHeight) return;

            final View container = findViewById(R.id.preview_container);

            ValueAnimator widthVA = ValueAnimator.ofInt(lastWidth, newWidth);
            ValueAnimator heightVA = ValueAnimator.ofInt(lastHeight, newHeight);

            // The target is stored before the animation runs, so getLastW and getLastH report it
            // at once, and a call made mid-animation starts from this target rather than from the
            // size on screen.
            lastWidth = newWidth;
            lastHeight = newHeight;

            // One params object, starting as WRAP_CONTENT, is shared by both listeners, so width
            // and height updates write to the same object.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            widthVA.addUpdateListener(new WidthUpdateListener(this, params, container));
            heightVA.addUpdateListener(new HeightUpdateListener(this, params, container));

            AnimatorSet set = new AnimatorSet();

            set.playTogether(widthVA, heightVA);

            // The duration is set on the set, so both animators run for 200 ms together.
            set.setDuration(200);

            set.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
