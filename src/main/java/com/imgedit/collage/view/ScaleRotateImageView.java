/*
 * Moves, scales and rotates an image by touch through a Matrix applied with ScaleType.MATRIX. When
 * a gesture starts, the current matrix is copied into savedMatrix, and every move rebuilds matrix
 * from that copy plus the offset, scale and rotation measured since the start, so no error builds
 * up over many move events. mode records whether a drag, a two-finger zoom or nothing is underway,
 * and it decides what ACTION_MOVE does.
 */
package com.imgedit.collage.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that one finger moves and two fingers scale and rotate around their midpoint.
 */
public class ScaleRotateImageView extends ImageView {

    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;

    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();

    public int mode = MODE_NONE;

    // where the gesture started
    public float startX, startY;
    public float startDistance, startAngle;
    public float midX, midY;

    public ScaleRotateImageView(Context context) {
        super(context);
        init();
    }

    public ScaleRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Without the MATRIX scale type, ImageView ignores the image matrix.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // one finger: move
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = MODE_DRAG;
                break;
            // A second finger starts over from the current matrix, so the offset of a drag already
            // underway is kept.
            case MotionEvent.ACTION_POINTER_DOWN:
                // two fingers: scale and rotate from here
                if (event.getPointerCount() >= 2) {
                    savedMatrix.set(matrix);
                    startDistance = distance(event);
                    startAngle = angle(event);
                    // The midpoint is fixed when the gesture starts; later moves scale and rotate
                    // about this point even if the fingers drift.
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    mode = MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                    setImageMatrix(matrix);
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2 && startDistance > 0) {
                    matrix.set(savedMatrix);
                    // For example, fingers 100 px apart at the start and 150 px apart now give a
                    // scale of 1.5; the startDistance > 0 test above prevents a division by zero
                    // when both fingers started on the same spot.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, midX, midY);
                    // Rotation is the change in the fingers' angle, applied after the scale and
                    // about the same midpoint.
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                    setImageMatrix(matrix);
                }
                break;
            // Lifting any finger ends the gesture, and moves do nothing until a finger goes down
            // again and a new drag or zoom starts.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                break;
        }
        // Returning true claims the whole gesture, so its later events keep coming to this view.
        return true;
    }

    // distance between the first two fingers
    public static float distance(MotionEvent event) {
        // Only pointers 0 and 1 are measured; a third finger is ignored.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // angle in degrees of the line through the first two fingers
    public static float angle(MotionEvent event) {
        // atan2 gives radians from -π to π, so the angle difference can jump by 360 degrees when
        // the line crosses the negative x axis, which postRotate treats as the same rotation.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
