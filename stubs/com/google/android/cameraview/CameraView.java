/*
 * Stand-in for the camera view library (a device that is not rebuilt here), written from the app's
 * callers: child 0 is a TextureView whose getBitmap() gives a plain frame of the view's size, in
 * place of the camera's preview.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public final List<Callback> callbacks = new ArrayList<>();
    public int flash;
    public int facing;
    public boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A TextureView shows nothing without a camera, so the view itself shows the plain frame.
        PreviewView preview = new PreviewView(context);
        preview.setVisibility(INVISIBLE);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(frameColor());
    }

    public int frameColor() {
        return facing == 0 ? Color.rgb(96, 125, 139) : Color.rgb(141, 110, 99);
    }

    /** Adds a callback told when the camera opens and closes. */
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** Starts the camera. */
    public void start() {
        opened = true;
        for (Callback callback : callbacks) callback.onCameraOpened(this);
    }

    /** Stops the camera. */
    public void stop() {
        if (!opened) return;
        opened = false;
        for (Callback callback : callbacks) callback.onCameraClosed(this);
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
        setBackgroundColor(frameColor());
    }

    /** Told when the camera has opened and when it has closed. */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }
    }

    /** The preview surface; with no camera here a frame is a plain colour, one per facing. */
    public class PreviewView extends TextureView {
        public PreviewView(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap() {
            Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            frame.eraseColor(frameColor());
            return frame;
        }
    }
}
