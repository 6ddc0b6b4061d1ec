/*
 * Draws count as large white centred text, visible only while ticking. startTicking makes it
 * visible and schedules a TickTimerTask built with this view once a second after a one-second
 * delay. stopTicking and detaching from the window cancel that timer and hide the view. loadSound
 * keeps one SoundPool with one sound id in soundId[0]: it plays the sound if the id is already set
 * and loads it otherwise. releaseSound frees the pool and clears the id.
 */
package com.quatalia.picamera.weight;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;

import app.base.lib.util.CommonUtils;

import app.util.PictureFiles;
import app.picamera.core.widget.SoundLoadListener;
import app.picamera.core.widget.TickTimerTask;

import java.util.Timer;
import java.util.TimerTask;

public class NumTickView extends View
{

    public Context context;
    /**
     * Drawn as decimal text; setCount does not redraw, so a new value appears at the next onDraw.
     */
    public int count;
    public int textSize;

    public Paint paint = new Paint();

    public Timer timer;
    public TimerTask timerTask;

    /**
     * Set on detach and never reset.
     */
    public boolean detached;

    /**
     * Only stored here; setTickListener returns this view so calls can be chained.
     */
    public TickListener tickListener;

    public SoundPool soundPool;
    /**
     * Holds the id returned by SoundPool.load; 0 means nothing is loaded, and releaseSound resets
     * it.
     */
    public int[] soundId = new int[1];

    public NumTickView(Context context)
    {
        super(context);

        init();
    }

    public NumTickView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init();
    }

    public NumTickView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init();
    }

    public final void init()
    {
        context = getContext();
        // 120 dp converted to pixels for the device's density.
        textSize = CommonUtils.dp2px(context, 120);
        // init paint
        configurePaint();
        // Hidden until startTicking runs.
        setVisibility(View.GONE);
    }

    public interface TickListener
    {
        void onTickEnd();
    }

    public final void configurePaint()
    {
        // reset clears all earlier paint state, and because onDraw calls this on every frame, the
        // paint always draws with these settings.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
    }

    public NumTickView setTickListener(TickListener tickListener)
    {
        this.tickListener = tickListener;

        return this;
    }

    public NumTickView setCount(int count)
    {
        this.count = count;
        return this;
    }

    public final void releaseSound()
    {
        try
        {
            if (soundPool != null)
            {
                soundPool.release();
                soundPool = null;

                soundId[0] = 0;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void startTicking()
    {
        // Stopping first keeps a single timer; it also sets the view GONE just before it is made
        // visible again.
        stopTicking();

        // make sure it is visible
        setVisibility(View.VISIBLE);

        try
        {
            timer = new Timer();

            timerTask = new TickTimerTask(this);

            // The first tick comes after 1000 ms and then every 1000 ms, on the Timer's thread
            // rather than the UI thread.
            timer.schedule(timerTask, 1000, 1000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void stopTicking()
    {
        try
        {
            // Both are set to null after cancelling, so repeated stops do nothing more.
            if (timer != null) timer.cancel();

            if (timerTask != null) timerTask.cancel();

            timer = null;
            timerTask = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // make sure it is gone
        setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // The flag is set before ticking stops.
        detached = true;

        stopTicking();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        try
        {
            // init paint
            configurePaint();

            String text = String.valueOf(count);

            // Index 0 holds the text width and index 1 its height, as the centring below uses
            // them.
            final int[] rect = PictureFiles.measureText(paint, text);

            // get centered; y is the baseline, half the text's height below the middle
            final int startX = (getWidth() - rect[0]) / 2;
            // For example, a 400 by 400 view with text measuring 100 by 80 gives x 150 and
            // baseline y 240.
            final int startY = (getHeight() + rect[1]) / 2;

            // draw
            canvas.drawText(text, startX, startY, paint);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A sound that is already loaded is played with loop set to startCount. Otherwise afd is loaded
     * into a new pool whose listener gets startCount.
     */
    public final void loadSound(AssetFileDescriptor afd, final int startCount)
    {
        try
        {
            // A non-zero id means an earlier load returned an id, so it plays at once; SoundPool's
            // loop argument repeats the sound startCount extra times, and -1 loops forever.
            if (soundId[0] != 0)
            {
                this.soundPool.play(soundId[0], 100f, 100f, 1, startCount, 1f);
                return;
            }

            // Any old pool is released first, so only one pool is held.
            releaseSound();

            // A pool with room for a single stream at a time.
            this.soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 100);

            // Loading is asynchronous, so startCount goes to the listener, which fires when
            // loading completes.
            this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, startCount));

            // The returned id is stored at once, so the next call takes the play path.
            soundId[0] =  this.soundPool.load(afd, 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
