/*
 * Camera screen: shows a CameraView preview, lets the user pick a layout from a grid, cycles
 * shooting modes (immediate, 3-count or 10-count countdown), and captures on a background executor
 * task. Extras choose the flow: source 0 shows the gallery toggle and afterwards opens
 * ImageChangeActivity with the captured temp files; source 1 preselects the layout whose left
 * value equals selectedRate and returns initialRate and resultPath to the caller. The state lives
 * in public fields (tempFiles, currentRate, currentTask and the views), and the callback and
 * runnable objects are handed this activity. Within onCreate, loadRates must run before the
 * preselection scan and resetPreview, and resetPreview before updateCropArea.
 */
package com.quatalia.picamera.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ViewFlipper;

import app.base.lib.AppConstants;
import app.base.lib.util.CommonUtils;
import app.adapter.SubareaAdapter;
import app.model.Bounds;

import camera.callbacks.CameraMakeApplyRunnable;
import camera.callbacks.CameraMakeInitRunnable;
import camera.callbacks.CameraMakeItemListener;
import camera.callbacks.CameraMakeReleaseRunnable;
import camera.callbacks.CameraMakeSaveRunnable;
import camera.callbacks.CameraMakeTickListener;
import camera.callbacks.CameraMakeViewListener;

import com.google.android.cameraview.CameraView;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.base.BaseActivity;
import com.quatalia.picamera.weight.NumTickView;
import com.quatalia.picamera.weight.SmartAreaView;
import com.quatalia.picamera.weight.SmartSubareaView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class CameraMakeActivity extends BaseActivity {

    /**
     * source 0 is the default launch; 1 preselects by selectedRate, hides the gallery button and
     * returns a result instead of opening the editor.
     */
    public int source, selectedRate;
    public String resultPath;
    public RecyclerView recycler;
    public SubareaAdapter adapter;
    public CameraView cameraView;
    public ViewFlipper panelFlipper, facingFlipper, modeFlipper;
    public SmartSubareaView previewSubarea, rateSubarea;
    public SmartAreaView smartArea;
    /**
     * modeIndex is the displayed child of modeFlipper; onClick treats 0 as immediate capture, 1 as
     * a 3 countdown and 2 as a 10 countdown, and any other value captures nothing.
     */
    public int initialRate, modeIndex;
    /**
     * -1 means no crop ratio is known yet; updateCropArea returns early while it holds.
     */
    public int currentRate = -1;
    public NumTickView tickView;
    /**
     * Paths of captured images; resetPreview deletes the files and empties the list, and the edit
     * button passes it to ImageChangeActivity.
     */
    public ArrayList<String> tempFiles = new ArrayList<>();
    /**
     * Handle of the save task submitted by takePicture.
     */
    public Future currentTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras default to source 0, selectedRate 0 and initialRate -1.
        source = extras.getInt(AppConstants.EXTRA_PRIMARY, 0);
        selectedRate = extras.getInt(AppConstants.EXTRA_SECONDARY, 0);
        initialRate = extras.getInt(AppConstants.EXTRA_TERTIARY, -1);

        setContentView(R.layout.x_aty_camera);

        modeFlipper = findViewById(R.id.camera_make_mode);

        tickView = findViewById(R.id.tick_view);
        tickView.setTickListener(new CameraMakeTickListener(this));

        panelFlipper = findViewById(R.id.camera_make_panel);

        smartArea = findViewById(R.id.camera_smart_area);

        previewSubarea = findViewById(R.id.subarea_view);
        previewSubarea.setLocked(false);
        // The preview overlay is a 50dp square, drawn with a transparent-to-accent start gradient
        // and white end colors.
        int borderWidth = CommonUtils.dp2px(context, 50);
        previewSubarea.setSize(borderWidth, borderWidth);
        previewSubarea.setStartColors(new int[]{Color.TRANSPARENT, getResources().getColor(com.xinlan.imageeditlibrary.R.color.colorAccent)});
        previewSubarea.setEndColors(new int[]{Color.WHITE, Color.WHITE});

        rateSubarea = findViewById(R.id.camera_rate_subarea);
        // rateSubarea spans the whole screen; updateCropArea reads its Rate objects to size the
        // crop area.
        rateSubarea.setSize(displayMetrics.widthPixels, displayMetrics.heightPixels);

        cameraView = findViewById(R.id.camera_camera_view);
        // cameraCallback is a field initializer, so it already exists when onCreate registers it.
        cameraView.addCallback(cameraCallback);

        findViewById(R.id.camera_btn_capture).setOnClickListener(this);
        findViewById(R.id.camera_btn_reset).setOnClickListener(this);
        findViewById(R.id.camera_btn_edit).setOnClickListener(this);
        findViewById(R.id.camera_btn_back).setOnClickListener(this);
        findViewById(R.id.camera_btn_flash).setOnClickListener(this);
        findViewById(R.id.camera_btn_gallery).setOnClickListener(this);

        facingFlipper = findViewById(R.id.camera_btn_facing);
        findViewById(R.id.camera_btn_facing).setOnClickListener(this);

        findViewById(R.id.camera_btn_dismiss).setOnClickListener(this);

        recycler = findViewById(R.id.camera_subarea_recycler);
        // Seven columns; loadRates fills the grid with fourteen layout items.
        recycler.setLayoutManager(new GridLayoutManager(context, 7));
        recycler.setAdapter(adapter = new SubareaAdapter(context));
        adapter.setOnItemSelectedListener(new CameraMakeItemListener(this));

        loadRates();

        findViewById(R.id.camera_btn_gallery).setVisibility(source == 0 ? View.VISIBLE : View.GONE);

        // Selects the first item whose left value equals selectedRate; if none matches, the
        // adapter's existing check is left as it is.
        if (source == 1) {
            int size = adapter.getItemCount();
            for (int i = 0; i < size; i++) {
                Bounds idx = adapter.getPosition(i);
                if (idx.getLeft() == selectedRate) {
                    adapter.setCheckIdx(i);
                    break;
                }
            }
        }

        // resetPreview sets currentRate, which updateCropArea then reads, so this order is
        // required.
        resetPreview();
        updateCropArea();
        modeFlipper.setOnClickListener(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // stop and start are wrapped so that a camera failure only prints a trace and does not
            // crash the lifecycle callback.
            cameraView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            cameraView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            switch (id) {
            case R.id.camera_btn_back:
                finish();
                break;
            case R.id.camera_btn_capture:
                //picture mode
                switch (modeIndex) {
                case 0:
                    flashShutter();
                    takePicture();
                    break;
                //countdown from 3
                case 1:
                    tickView.setCount(3).startTicking();
                    panelFlipper.setDisplayedChild(1);
                    break;
                //countdown from 10
                case 2:
                    tickView.setCount(10).startTicking();
                    panelFlipper.setDisplayedChild(1);
                    break;
                }
                break;
            // takePicture stopped the camera, so reset deletes the temp files, recomputes the crop
            // area, restores the capture panel and restarts the preview.
            case R.id.camera_btn_reset:
                //back to preview
                resetPreview();
                updateCropArea();
                showCaptureControls();
                cameraView.start();
                break;
            case R.id.camera_btn_edit: {
                // Both branches finish this activity; with source 1 the caller receives
                // initialRate and resultPath under the primary and secondary extras.
                if (source == 0)
                    startActivity(new Intent(context, ImageChangeActivity.class)
                            .putExtra(AppConstants.EXTRA_PRIMARY, tempFiles)
                            .putExtra(AppConstants.EXTRA_SECONDARY, adapter.getCheckedPosition().getLeft()));
                else {
                    Intent intent = new Intent();
                    intent.putExtra(AppConstants.EXTRA_PRIMARY, initialRate);
                    intent.putExtra(AppConstants.EXTRA_SECONDARY, resultPath);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
            break;
            case R.id.camera_btn_flash: {
                // Flash toggles between modes 0 and 2, and the button shows as activated whenever
                // the mode is non-zero.
                if (cameraView.getFlash() == 0)
                    cameraView.setFlash(2);
                else
                    cameraView.setFlash(0);
                v.setActivated(cameraView.getFlash() != 0);
            }
            break;
            case R.id.camera_btn_facing: {
                // Facing 0 switches to 1 and shows flipper child 0; any other facing switches back
                // to 0 and shows child 1.
                if (cameraView.getFacing() == 0) {
                    facingFlipper.setDisplayedChild(0);
                    cameraView.setFacing(1);
                } else {
                    facingFlipper.setDisplayedChild(1);
                    cameraView.setFacing(0);
                }
            }
            break;
            case R.id.camera_btn_dismiss: {
                tickView.stopTicking();
                panelFlipper.setDisplayedChild(0);
            }
            break;
            case R.id.camera_btn_gallery:
                toggleGallery();
                break;
            case R.id.camera_make_mode: {
                // The mode wraps to 0 after the last child, e.g. with three children: 0, 1, 2, 0.
                modeIndex++;
                if (modeIndex >= modeFlipper.getChildCount())
                    modeIndex = 0;
                modeFlipper.setDisplayedChild(modeIndex);
            }
            break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the selected rate's aspect ratio inside the screen and animates smartArea to that size.
     * Example on a 1080x1920 screen with a 4:3 rate: ratio 1.333, w=1080, h=810, and neither clamp
     * applies.
     */
    public final void updateCropArea() {
        if (currentRate == -1)
            return;
        SmartSubareaView.Rate rate = rateSubarea.getRate(currentRate);
        if (rate == null)
            return;
        int rateWidth = rate.getWidth();
        int rateHeight = rate.getHeight();
        float ratio = (rateWidth * 1f) / rateHeight;
        int w, h;
        // Wide or square rates start from the full width and tall rates from the full height; the
        // two clamps then handle overflow. Example: rate 9:10 on 1080x1920 gives h=1920 and
        // w=1728, which exceeds 1080, so w=1080 and h=1200.
        if (rateWidth >= rateHeight) {
            w = displayMetrics.widthPixels;
            h = (int) (w / ratio);
        } else {
            h = displayMetrics.heightPixels;
            w = (int) (h * ratio);
        }
        if (w > displayMetrics.widthPixels) {
            w = displayMetrics.widthPixels;
            h = (int) (w / ratio);
        }
        if (h > displayMetrics.heightPixels) {
            h = displayMetrics.heightPixels;
            w = (int) (h * ratio);
        }
        smartArea.animateSize(w, h);
    }

    /**
     * Slides the layout grid by 100px on translationY and rotates the gallery button; despite the
     * names, arrowAnim moves the recycler and recyclerAnim rotates the button.
     */
    public final void toggleGallery() {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator arrowAnim, recyclerAnim;
            boolean isVisible;
            if (recycler.getVisibility() == View.VISIBLE) {
                //hide
                recycler.setVisibility(View.GONE);
                arrowAnim = ObjectAnimator.ofFloat(recycler, "translationY", 0, 100);
                isVisible = true;
            } else {
                //show
                recycler.setVisibility(View.VISIBLE);
                arrowAnim = ObjectAnimator.ofFloat(recycler, "translationY", 100, 0);
                isVisible = false;
            }
            // isVisible records that the grid was visible before this call, so hiding turns the
            // button from 180 to 0 degrees and showing turns it from 0 to 180.
            float rotations[] = isVisible ? new float[]{180f, 0f} : new float[]{0f, 180f};
            recyclerAnim = ObjectAnimator.ofFloat(findViewById(R.id.camera_btn_gallery), "rotation", rotations);
            animatorSet.playTogether(recyclerAnim, arrowAnim);
            animatorSet.setDuration(100);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the fourteen grid items: left holds the show type (11 to 13, then 0 to 10), right
     * and top hold one eighth of the screen width (135px on a 1080px screen), and bottom holds a
     * per-type value.
     */
    public final void loadRates() {
        try {
            adapter.clear();
            int pieceWidth = displayMetrics.widthPixels / 8;
            // Types 11 to 13 get bottom 1, so resetPreview hides the preview overlay when one of
            // them is checked.
            for (int i = 11; i <= 13; i++) {
                Bounds bounds = new Bounds();
                bounds.setRight(pieceWidth);
                bounds.setTop(pieceWidth);
                bounds.setLeft(i);
                bounds.setBottom(1);
                adapter.add(bounds);
            }
            for (int i = 0; i <= 10; i++) {
                Bounds bounds = new Bounds();
                // Every index from 0 to 10 matches one case, so every item gets a bottom of at
                // least 2 and shows the preview overlay.
                switch (i) {
                case 0:
                case 1:
                case 2:
                    bounds.setBottom(2);
                    break;
                case 3:
                    bounds.setBottom(4);
                    break;
                case 4:
                case 5:
                case 10:
                    bounds.setBottom(3);
                    break;
                case 6:
                case 7:
                    bounds.setBottom(6);
                    break;
                case 8:
                case 9:
                    bounds.setBottom(5);
                    break;
                }
                bounds.setLeft(i);
                bounds.setRight(pieceWidth);
                bounds.setTop(pieceWidth);
                adapter.add(bounds);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes captured files, applies the checked layout's show type to both subarea views, and
     * picks currentRate from initialRate (source 1) or from previewSubarea.getNextRate().
     */
    public final void resetPreview() {
        try {
            while (!tempFiles.isEmpty()) {
                try {
                    // The path is removed before deletion, so a failing delete is printed and the
                    // loop still advances and terminates.
                    String path = tempFiles.remove(0);
                    File temp = new File(path);
                    temp.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tempFiles.clear();
            Bounds bounds = adapter.getCheckedPosition();
            previewSubarea.setShowType(bounds.getLeft());
            rateSubarea.setShowType(bounds.getLeft());
            // The overlay appears only when the checked item's bottom value is above 1.
            previewSubarea.setVisibility(bounds.getBottom() > 1 ? View.VISIBLE : View.GONE);
            if (source == 1)
                currentRate = initialRate;
            else
                currentRate = previewSubarea.getNextRate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the capture panel and slides reset left and edit right by a third of the screen width
     * (360px on 1080px) while fading them in over 200ms.
     */
    public final void showSideButtons() {
        try {
            View reset = findViewById(R.id.camera_btn_reset);
            View edit = findViewById(R.id.camera_btn_edit);
            findViewById(R.id.camera_make_panel).setVisibility(View.GONE);
            reset.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
            ObjectAnimator resetX = ObjectAnimator.ofFloat(reset, "translationX", 0, -displayMetrics.widthPixels / 3);
            ObjectAnimator resetY = ObjectAnimator.ofFloat(reset, "alpha", 0f, 1f);
            ObjectAnimator editX = ObjectAnimator.ofFloat(edit, "translationX", 0, displayMetrics.widthPixels / 3);
            ObjectAnimator editY = ObjectAnimator.ofFloat(edit, "alpha", 0f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(resetY, resetX, editY, editX);
            set.setDuration(200);
            set.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the capture panel again and hides reset and edit; their translation is left as set by
     * showSideButtons.
     */
    public final void showCaptureControls() {
        try {
            findViewById(R.id.camera_make_panel).setVisibility(View.VISIBLE);
            findViewById(R.id.camera_btn_reset).setVisibility(View.GONE);
            findViewById(R.id.camera_btn_edit).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview is stopped and the loading view shown before the save task is submitted to the
     * shared executor; the camera restarts only through the reset button or onResume.
     */
    public final void takePicture() {
        cameraView.stop();
        findViewById(R.id.camera_loading).setVisibility(View.VISIBLE);
        // Returning to panel child 0 hides the countdown controls when capture comes from a
        // countdown.
        panelFlipper.setDisplayedChild(0);
        currentTask = AppConstants.EXECUTOR.submit(new CameraMakeSaveRunnable(this));
    }

    public final void flashShutter() {
        try {
            // Flickers the shutter overlay from alpha 0 to 0.2 and back over 200ms.
            ObjectAnimator eyelid = ObjectAnimator.ofFloat(findViewById(R.id.camera_shutter_effect), "alpha", 0f, 0.2f, 0f);
            eyelid.setDuration(200);
            eyelid.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These callback objects are built when the activity is constructed, each given this activity,
     * before onCreate runs.
     */
    public final Runnable resetRunnable = new CameraMakeInitRunnable(this);

    public final CameraView.Callback cameraCallback = new CameraMakeViewListener(this);

    public final Runnable applyRunnable = new CameraMakeApplyRunnable(this);

    public final Runnable releaseRunnable = new CameraMakeReleaseRunnable(this);

}
