package com.imgedit.collage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Picture in picture: the blurred photo fills the view, the children (the sharp photo) show only
 * where the mask is opaque, and the frame is drawn on top. Bitmaps are scaled to the view.
 */
public class PIPView extends FrameLayout {

    public Bitmap backgroundBitmap;
    public Bitmap maskBitmap;
    public Bitmap frameBitmap;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect viewRect = new Rect();

    public PIPView(Context context) {
        super(context);
        init();
    }

    public PIPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PIPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // the mask keeps the layer's pixels only where it is opaque
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * The blurred photo behind everything. May be called from any thread.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        postInvalidate();
    }

    /**
     * The mask the children are seen through and the frame drawn over them. May be called from
     * any thread.
     */
    public void setFrameBitmaps(Bitmap mask, Bitmap frame) {
        maskBitmap = mask;
        frameBitmap = frame;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        viewRect.set(0, 0, getWidth(), getHeight());

        // read once, the fields may change on another thread
        Bitmap background = backgroundBitmap, mask = maskBitmap, frame = frameBitmap;

        if (background != null) canvas.drawBitmap(background, null, viewRect, paint);

        if (mask != null) {
            // children go into a layer that the mask then cuts
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            super.dispatchDraw(canvas);
            canvas.drawBitmap(mask, null, viewRect, maskPaint);
            canvas.restoreToCount(count);
        } else {
            super.dispatchDraw(canvas);
        }

        if (frame != null) canvas.drawBitmap(frame, null, viewRect, paint);
    }
}
