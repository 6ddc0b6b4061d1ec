package com.quatalia.picamera.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * Draws a collage layout (a show type) at the size given by setSize: the layout keeps its own
 * aspect ratio, centred in that size, and is split into cells ("rates") that each hold a photo.
 * Cells without a photo are filled with the start colours and outlined with the end colours; index
 * 0 of each is the normal colour and index 1 the highlighted one.
 */
public class SmartSubareaView extends View {

    public static final float T = 1f / 3, TT = 2f / 3;

    /**
     * Width to height of each show type's layout.
     */
    public static final float[] ASPECTS = {0.75f, 0.75f, 0.75f, 0.75f, 0.75f, 0.75f, 0.75f, 0.75f, 0.75f, 0.75f,
            0.75f, 1f, 0.75f, 9f / 16};

    /**
     * The cells of each show type as {left, top, right, bottom} fractions of the layout.
     */
    public static final float[][][] LAYOUTS = {
            {{0, 0, .5f, 1}, {.5f, 0, 1, 1}},
            {{0, 0, 1, .5f}, {0, .5f, 1, 1}},
            {{0, 0, 1, TT}, {0, TT, 1, 1}},
            {{0, 0, .5f, .5f}, {.5f, 0, 1, .5f}, {0, .5f, .5f, 1}, {.5f, .5f, 1, 1}},
            {{0, 0, .5f, 1}, {.5f, 0, 1, .5f}, {.5f, .5f, 1, 1}},
            {{0, 0, 1, T}, {0, T, 1, TT}, {0, TT, 1, 1}},
            {{0, 0, .5f, T}, {.5f, 0, 1, T}, {0, T, .5f, TT}, {.5f, T, 1, TT}, {0, TT, .5f, 1}, {.5f, TT, 1, 1}},
            {{0, 0, T, .5f}, {T, 0, TT, .5f}, {TT, 0, 1, .5f}, {0, .5f, T, 1}, {T, .5f, TT, 1}, {TT, .5f, 1, 1}},
            {{0, 0, .5f, .5f}, {.5f, 0, 1, .5f}, {0, .5f, T, 1}, {T, .5f, TT, 1}, {TT, .5f, 1, 1}},
            {{0, 0, 1, .6f}, {0, .6f, .5f, .8f}, {.5f, .6f, 1, .8f}, {0, .8f, .5f, 1}, {.5f, .8f, 1, 1}},
            {{0, 0, T, 1}, {T, 0, TT, 1}, {TT, 0, 1, 1}},
            {{0, 0, 1, 1}},
            {{0, 0, 1, 1}},
            {{0, 0, 1, 1}}};

    public int areaWidth, areaHeight;
    public int showType;
    public boolean touchEnabled = true, previewMode, checked, locked, adjustable, animated;
    public int animationDuration;
    public int[] startColors = {0xFFB0BEC5, 0xFFFF7043};
    public int[] endColors = {Color.WHITE, Color.WHITE};

    public String[] paths = new String[0];
    public Bitmap[] bitmaps = new Bitmap[0];
    public float[][] offsets = new float[0][];
    public boolean[] highlighted = new boolean[0];
    public int[] alphas = new int[0];

    public SubareaSelectListener selectListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    // the cell under the finger, and where the finger was
    public int touchIndex = -1;
    public float downX, downY, lastX, lastY;
    public boolean moved;

    public SmartSubareaView(Context context) {
        super(context);
    }

    public SmartSubareaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SubareaSelectListener {
        void onSubareaSelected(int rate);
    }

    /**
     * The width and height of one cell.
     */
    public static class Rate {
        public final int width, height;

        public Rate(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * The drawing size; the view measures itself to it.
     */
    public SmartSubareaView setSize(int width, int height) {
        areaWidth = width;
        areaHeight = height;
        requestLayout();
        invalidate();
        return this;
    }

    public SmartSubareaView setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    /**
     * A preview shows the layout alone, as a thumbnail: no photos, and every cell highlighted while
     * checked.
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        invalidate();
    }

    /**
     * Selects a layout and empties all its cells.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        int count = LAYOUTS[showType].length;
        paths = new String[count];
        bitmaps = new Bitmap[count];
        offsets = new float[count][2];
        highlighted = new boolean[count];
        alphas = new int[count];
        invalidate();
    }

    public void check() {
        checked = true;
        invalidate();
    }

    public void uncheck() {
        checked = false;
        invalidate();
    }

    /**
     * A locked view ignores touches.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setStartColors(int[] startColors) {
        this.startColors = startColors;
        invalidate();
    }

    public void setEndColors(int[] endColors) {
        this.endColors = endColors;
        invalidate();
    }

    /**
     * With adjustable set, one finger moves a photo inside its cell.
     */
    public void setAdjustable(boolean adjustable) {
        this.adjustable = adjustable;
    }

    /**
     * When animated, a photo put into a cell fades in over duration milliseconds.
     */
    public void setAnimated(boolean animated, int duration) {
        this.animated = animated;
        this.animationDuration = duration;
    }

    public void setSelectListener(SubareaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setHighlighted(boolean highlight, int rate) {
        if (rate < 0 || rate >= highlighted.length) return;
        highlighted[rate] = highlight;
        invalidate();
    }

    /**
     * The photos in cell order; extra paths are ignored.
     */
    public void setPaths(List<String> list) {
        if (list == null) return;
        for (int i = 0; i < list.size() && i < paths.length; i++) {
            replaceImage(i, list.get(i));
        }
    }

    /**
     * Puts the photo at path into cell index, centred again.
     */
    public SmartSubareaView replaceImage(final int index, String path) {
        if (index < 0 || index >= paths.length) return this;
        paths[index] = path;
        bitmaps[index] = decode(path, getAreaAt(index));
        offsets[index][0] = offsets[index][1] = 0;
        alphas[index] = 255;
        if (animated) {
            ValueAnimator fade = ValueAnimator.ofInt(0, 255);
            fade.setDuration(animationDuration);
            fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            fade.start();
        }
        invalidate();
        return this;
    }

    /**
     * Ends any move under way, drops the highlights and ignores touches from now on, so the photos
     * stay as they are.
     */
    public void lockEditing() {
        locked = true;
        touchIndex = -1;
        for (int i = 0; i < highlighted.length; i++) highlighted[i] = false;
        invalidate();
    }

    /**
     * The first cell without a photo, or -1 when all have one.
     */
    public int getNextRate() {
        for (int i = 0; i < paths.length; i++) {
            if (paths[i] == null) return i;
        }
        return -1;
    }

    /**
     * The whole layout: its aspect ratio, as large as fits and centred in the drawing size.
     */
    public RectF getFrame() {
        float aspect = ASPECTS[showType];
        float w = areaWidth, h = areaHeight;
        if (w > h * aspect) w = h * aspect;
        else h = w / aspect;
        float left = (areaWidth - w) / 2, top = (areaHeight - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    /**
     * The cell's rectangle in the view, with a small gap around it, or null when there is no such
     * cell.
     */
    public Rect getAreaAt(int rate) {
        if (rate < 0 || rate >= LAYOUTS[showType].length) return null;
        float[] cell = LAYOUTS[showType][rate];
        RectF frame = getFrame();
        int gap = Math.max(1, Math.round(Math.min(frame.width(), frame.height()) / 100));
        return new Rect(Math.round(frame.left + cell[0] * frame.width()) + gap,
                Math.round(frame.top + cell[1] * frame.height()) + gap,
                Math.round(frame.left + cell[2] * frame.width()) - gap,
                Math.round(frame.top + cell[3] * frame.height()) - gap);
    }

    public Rate getRate(int rate) {
        Rect area = getAreaAt(rate);
        return area == null ? null : new Rate(area.width(), area.height());
    }

    /**
     * Decodes the photo no larger than about twice the cell needs.
     */
    public static Bitmap decode(String path, Rect cell) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            if (cell != null && cell.width() > 0 && cell.height() > 0) {
                while (options.outWidth / (options.inSampleSize * 2) >= cell.width() * 2
                        && options.outHeight / (options.inSampleSize * 2) >= cell.height() * 2)
                    options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Where the photo of cell index is drawn: scaled to cover the cell, centred, moved by its
     * offset.
     */
    public RectF getImageRect(int index, Rect area) {
        Bitmap bitmap = bitmaps[index];
        float scale = Math.max(area.width() * 1f / bitmap.getWidth(), area.height() * 1f / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        float left = area.exactCenterX() - w / 2 + offsets[index][0];
        float top = area.exactCenterY() - h / 2 + offsets[index][1];
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(areaWidth, areaHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(1, getResources().getDisplayMetrics().density);
        int next = getNextRate();
        for (int i = 0; i < paths.length; i++) {
            Rect area = getAreaAt(i);
            boolean highlight = previewMode ? checked : highlighted[i] || i == next;
            paint.setStrokeWidth(stroke);
            if (!previewMode && bitmaps[i] != null) {
                canvas.save();
                canvas.clipRect(area);
                paint.setAlpha(alphas[i]);
                canvas.drawBitmap(bitmaps[i], null, getImageRect(i, area), paint);
                paint.setAlpha(255);
                canvas.restore();
                if (!highlight) continue;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(startColors[1]);
                paint.setStrokeWidth(stroke * 3);
                canvas.drawRect(area, paint);
                continue;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(startColors[highlight ? 1 : 0]);
            canvas.drawRect(area, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(endColors[highlight ? 1 : 0]);
            canvas.drawRect(area, paint);
        }
    }

    public int cellAt(float x, float y) {
        for (int i = 0; i < paths.length; i++) {
            if (getAreaAt(i).contains((int) x, (int) y)) return i;
        }
        return -1;
    }

    /**
     * A tap on a cell highlights it and tells the listener; with adjustable set, a drag moves the
     * cell's photo, only as far as it still covers the cell.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || locked) return false;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchIndex = cellAt(event.getX(), event.getY());
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            moved = false;
            return touchIndex != -1;
        case MotionEvent.ACTION_MOVE:
            if (touchIndex == -1) return false;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) moved = true;
            if (moved && adjustable && bitmaps[touchIndex] != null) {
                Rect area = getAreaAt(touchIndex);
                RectF image = getImageRect(touchIndex, area);
                float maxX = (image.width() - area.width()) / 2, maxY = (image.height() - area.height()) / 2;
                float[] offset = offsets[touchIndex];
                offset[0] = Math.max(-maxX, Math.min(maxX, offset[0] + event.getX() - lastX));
                offset[1] = Math.max(-maxY, Math.min(maxY, offset[1] + event.getY() - lastY));
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            if (touchIndex != -1 && !moved) {
                setHighlighted(true, touchIndex);
                performClick();
                if (selectListener != null) selectListener.onSubareaSelected(touchIndex);
            }
            touchIndex = -1;
            return true;
        case MotionEvent.ACTION_CANCEL:
            touchIndex = -1;
            return true;
        }
        return false;
    }
}
