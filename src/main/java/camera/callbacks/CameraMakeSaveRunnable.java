package camera.callbacks;

import android.graphics.Bitmap;
import android.view.TextureView;

import app.util.PictureFiles;
import collage.util.ImageFileUtil;
import com.quatalia.picamera.activity.CameraMakeActivity;

import java.io.File;

public class CameraMakeSaveRunnable implements Runnable {
    public final CameraMakeActivity activity;

    public CameraMakeSaveRunnable(CameraMakeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            File file = PictureFiles.createImageFile(this.activity.context);
            this.activity.resultPath = file.getAbsolutePath();
            // The path is recorded even when cropping is skipped; a failed crop takes it back.
            this.activity.tempFiles.add(this.activity.resultPath);
            // No crop is saved when currentRate is -1 or its area is null.
            if ((this.activity.currentRate != -1) && (this.activity.rateSubarea.getAreaAt(this.activity.currentRate) != null)) {
                Bitmap preview = ((TextureView) this.activity.cameraView.getChildAt(0)).getBitmap();
                int width = preview.getWidth();
                int height = preview.getHeight();
                // The preview size is clamped to the screen so the centred offsets refer to the
                // visible part.
                if (width > this.activity.displayMetrics.widthPixels) {
                    width = this.activity.displayMetrics.widthPixels;
                }
                if (height > this.activity.displayMetrics.heightPixels) {
                    height = this.activity.displayMetrics.heightPixels;
                }
                // crop the centred area of the preview that matches the selected cell
                int cellWidth = this.activity.smartArea.getLastW();
                int cellHeight = this.activity.smartArea.getLastH();
                // For example, width 1080 and cell width 720 give a left offset of (1080 - 720) /
                // 2 = 180.
                int left = (width - cellWidth) / 2;
                // A cell larger than the clamped preview gives a negative offset, and createBitmap
                // then throws into the catch.
                int top = (height - cellHeight) / 2;
                Bitmap crop = Bitmap.createBitmap(preview, left, top, cellWidth, cellHeight);
                ImageFileUtil.saveBitmap(crop, file);
                crop.recycle();
                preview.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failed shot is not counted, and its cell stays empty for the next one.
            this.activity.tempFiles.remove(this.activity.resultPath);
            this.activity.resultPath = null;
        }
        this.activity.handler.post(new CameraMakeHideProgressRunnable(this));
        this.activity.handler.post(this.activity.applyRunnable);
        // More shots are taken while the file count is below the layout's photo count and source
        // is 0. Otherwise the reset runnable is posted.
        if ((this.activity.tempFiles.size() < this.activity.adapter.getCheckedPosition().getBottom()) && (this.activity.source == 0)) {
            this.activity.handler.post(this.activity.releaseRunnable);
            return;
        }
        this.activity.handler.post(this.activity.resetRunnable);
    }
}
