/*
 * Editor for captured images: places imagePaths in a SmartSubareaView using the layout type chosen
 * on the camera screen, lets the user replace single images, and saves on a background executor
 * task into a new output file. A replacement comes back as request 1001 carrying the image index
 * and the new path. On destroy, the input files are deleted and any pending save is cancelled with
 * interruption. The progress dialog shown from onCreate is given saveListener.
 */
package com.quatalia.picamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.lib.AppConstants;
import app.base.lib.listener.DialogListener;
import app.base.lib.util.CommonUtils;
import app.util.PictureFiles;

import camera.callbacks.ImageChangeEditListener;
import camera.callbacks.ImageChangeSaveRunnable;
import camera.callbacks.ImageChangeSubareaListener;

import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.base.BaseActivity;
import com.quatalia.picamera.weight.SmartSubareaView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class ImageChangeActivity extends BaseActivity {

    public Future saveTask;
    public SmartSubareaView subarea;

    public ArrayList<String> imagePaths;
    public File outputFile;
    public int showType;

    /**
     * Deletes every input path and ignores the individual results; a null list is a no-op.
     */
    public final void deleteTempFiles() {
        try {
            if (imagePaths != null) {
                for (String path : imagePaths) {
                    File delFile = new File(path);
                    delFile.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteTempFiles();
        if (saveTask != null) {
            // cancel(true) interrupts the save if it is still running.
            saveTask.cancel(true);
        }

    }

    @Override
    public void showDialog() {
        super.showDialog();
        // saveListener is a field initializer, so it already exists when onCreate calls
        // showDialog.
        progressDialog.setListener(saveListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new output file is created each time the activity is created, before the layout is
        // built.
        outputFile = PictureFiles.createImageFile(context);
        imagePaths = extras.getStringArrayList(AppConstants.EXTRA_PRIMARY);
        showType = extras.getInt(AppConstants.EXTRA_SECONDARY);

        setContentView(R.layout.x_aty_edit);

        subarea = findViewById(R.id.subarea_view);
        // The subarea fills the screen width and the screen height minus 55dp.
        subarea.setSize(displayMetrics.widthPixels, displayMetrics.heightPixels - CommonUtils.dp2px(context, 55));
        subarea.setShowType(showType);
        subarea.setPaths(imagePaths);
        subarea.setAdjustable(true);
        subarea.setAnimated(false, 0);
        subarea.setSelectListener(new ImageChangeSubareaListener(this));

        findViewById(R.id.edit_cancel).setOnClickListener(this);
        findViewById(R.id.edit_save).setOnClickListener(this);

        showDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        default:
            return;
        case Activity.RESULT_OK:
        }
        // An index of -1 means no index extra was returned, so nothing is replaced; otherwise the
        // image is swapped and editing is locked.
        if (requestCode == 1001) {
            int index = data.getIntExtra(AppConstants.EXTRA_PRIMARY, -1);
            String newPath = data.getStringExtra(AppConstants.EXTRA_SECONDARY);
            if (index == -1)
                return;
            subarea.replaceImage(index, newPath).lockEditing();
        }
    }

    public final DialogListener saveListener = new ImageChangeEditListener(this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.edit_cancel:
            finish();
            break;
        case R.id.edit_save: {
            // The loading view is shown and editing is locked before the save task is submitted,
            // and the Future is kept so onDestroy can cancel it.
            findViewById(R.id.camera_loading).setVisibility(View.VISIBLE);
            subarea.lockEditing();
            saveTask = AppConstants.EXECUTOR.submit(new ImageChangeSaveRunnable(this));
        }
        break;
        }
    }
}
