package app.picamera.core.widget;

import android.media.SoundPool;

import com.quatalia.picamera.weight.NumTickView;

/**
 * Plays the sound as soon as it has loaded, looping startCount times.
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final NumTickView view;
    public final int startCount;

    public SoundLoadListener(NumTickView view, int startCount) {
        this.view = view;
        this.startCount = startCount;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) soundPool.play(sampleId, 1f, 1f, 1, startCount, 1f);
    }
}
