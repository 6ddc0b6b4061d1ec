/*
 * Stacks one full-size, centre-cropped ImageView per Uri and shows them in turn, each new one
 * sliding in from the right as the one before it slides out to the left. setImages rebuilds the
 * children and shows currentIndex. startAutoFade then schedules a FadeTimerTask built with this
 * view every 5 seconds. stopAutoFade and detaching from the window both cancel that timer. Screen
 * size is read in every constructor.
 */
package com.quatalia.picamera.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.picamera.core.widget.FadeNextRunnable;
import app.picamera.core.widget.FadeOutListener;
import app.picamera.core.widget.FadeTimerTask;

import java.util.Timer;
import java.util.TimerTask;

public class FadeImageView extends FrameLayout
{

    /**
     * Built once and handed this view; this class never posts it.
     */
    public final Runnable nextRunnable = new FadeNextRunnable(this);

    public Timer timer;
    public TimerTask timerTask;
    /**
     * Starts at 0; in this class only setImages reads it.
     */
    public int currentIndex = 0;

    public FadeImageView(Context context)
    {
        super(context);

        readScreenSize();
    }

    public FadeImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        readScreenSize();
    }

    public FadeImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        readScreenSize();
    }

    // screen dimensions
    public int screenWidth;
    /**
     * Both sizes stay 0 if reading the display metrics fails.
     */
    public int screenHeight;

    public final void readScreenSize()
    {
        try
        {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Stops the timer so its thread no longer runs tasks for a view that has left the window.
        stopAutoFade();
    }

    public final void startAutoFade()
    {
        try
        {
            // Stopping first means repeated calls never leave two timers running.
            stopAutoFade();

            // With fewer than two images there is nothing to cycle, so no timer is created.
            if (getChildCount() < 2) return;

            timer = new Timer();

            timerTask = new FadeTimerTask(this);

            // A delay of 0 runs the first task at once, then every 5000 ms on the Timer's own
            // thread, not the UI thread.
            timer.schedule(timerTask, 0, 5000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void fadeIn(int index)
    {
        try
        {
            // Indexes outside the children are ignored, for example index 3 with 3 children.
            if (index < 0 || index >= getChildCount()) return;

            // get target view
            View target = getChildAt(index);

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.f);
            // Alpha goes from 0 to 1 while the view slides from 100 px right of its place back to
            // 0.
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(target, "translationX", 100, 0.0f);

            AnimatorSet set = new AnimatorSet();

            // visible
            target.setVisibility(VISIBLE);

            // Both animations share this 600 ms and run together.
            set.setDuration(600);

            set.playTogether(alphaAnim, translateAnim);

            set.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void fadeOut(int index)
    {
        try
        {
            if (index < 0 || index >= getChildCount()) return;

            // get target view
            final View target = getChildAt(index);

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.f);
            // The mirror of fadeIn: alpha from 1 to 0 while sliding from 0 to 100 px left.
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(target, "translationX", 0.0f, -100.0f);

            AnimatorSet set = new AnimatorSet();

            // The listener is given this view and the faded child so it can act on that child when
            // the animation events fire.
            set.addListener(new FadeOutListener(this, target));

            set.setDuration(600);

            set.playTogether(alphaAnim, translateAnim);

            set.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void addImage(Uri path)
    {
        // A null Uri adds no child, so children and paths can differ in count; for example, (a,
        // null, b) yields two children.
        if (path == null) return;

        try
        {
            // create image view
            ImageView imageView = new ImageView(getContext());

            // Hidden until fadeIn makes it visible, so only children that were faded in are shown.
            imageView.setVisibility(View.GONE);

            // create layout params
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // Each child fills the frame, and later children sit on top of earlier ones.
            addView(imageView, layoutParams);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide loads the image asynchronously, so the view may be empty when it first fades
            // in.
            com.bumptech.glide.Glide.with(imageView).load(path).into(imageView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // a public method to set images for FadeImageView.
    public final FadeImageView setImages(Uri...paths)
    {
        try
        {
            // Old children are dropped first, so indexes count from the new list only.
            removeAllViews();

            for (Uri path : paths)
            {
                addImage(path);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // With 3 children and currentIndex 0, child 0 fades in and child 2 fades out; if
        // currentIndex is past the new child count, both calls are ignored.
        showChild(currentIndex);

        return this;
    }

    public final void stopAutoFade()
    {
        try
        {
            if (timer != null)
            {
                // Timer and task are both cancelled and then set to null, so a second stop or a
                // later start skips them.
                timer.cancel();
                timer = null;
            }

            if (timerTask != null)
            {
                timerTask.cancel();
                timerTask = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void showChild(int nextIndex)
    {
        fadeIn(nextIndex);

        int previous;

        // Index 0 wraps around to the last child, so with 3 children the previous one is 2.
        if (nextIndex == 0)
        {
            previous = getChildCount() - 1;
        }
        else previous = nextIndex - 1;

        // With one child both indexes are 0, so the view that just faded in is not faded out. With
        // no children previous is -1, and fadeOut ignores it.
        if (nextIndex == previous) return;

        fadeOut(previous);
    }
}
