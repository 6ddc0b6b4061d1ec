/*
 * Runs after a shot is taken. It puts the result image into the current preview cell, clears that
 * cell's highlight and moves on to another cell.
 */
package camera.callbacks;

import com.quatalia.picamera.activity.CameraMakeActivity;

public class CameraMakeApplyRunnable implements Runnable
{
    public final CameraMakeActivity activity;
    public CameraMakeApplyRunnable(CameraMakeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            this.activity.previewSubarea.replaceImage(this.activity.currentRate, this.activity.resultPath);
            this.activity.previewSubarea.setHighlighted(false, this.activity.currentRate);
            // When source is 1, the rate goes back to initialRate. Otherwise the preview chooses
            // the next rate through getNextRate.
            if (this.activity.source == 1) {
                this.activity.currentRate = this.activity.initialRate;
            } else {
                this.activity.currentRate = this.activity.previewSubarea.getNextRate();
            }
            // The crop area is recomputed for whichever cell is now current.
            this.activity.updateCropArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
