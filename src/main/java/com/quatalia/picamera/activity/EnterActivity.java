/*
 * Home screen: shows a fading slideshow of a bundled cover image plus up to three recent images
 * and offers four actions (camera, edit, collage, picture-in-picture). Each action first checks
 * read storage, write storage and camera permission; the chosen action is stored in pendingAction
 * so onPermissionsGranted can resume it once the permissions are held. Picked images come back
 * through onActivityResult, which starts the image editor or the picture-in-picture screen, and
 * after an edit request it broadcasts the output path with the package name as the action. Two
 * back presses within 1.5 seconds exit.
 */
package com.quatalia.picamera.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.base.lib.AppConstants;
import app.base.lib.util.CommonUtils;
import app.base.lib.util.ConfigStore;
import app.model.ImageItem;
import app.util.PictureFiles;
import app.util.RecentDao;

import com.androidx.librarys.view.AdcView;
import com.imgedit.collage.activity.SPActivity;
import com.quatalia.picamera.R;
import com.quatalia.picamera.activity.base.BaseActivity;
import com.quatalia.picamera.weight.FadeImageView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.List;

public class EnterActivity extends BaseActivity {

    /**
     * Time of the last back press, used to detect the second press.
     */
    public long lastBackPressTime;

    public int pendingAction;
    public FadeImageView fadeImageView;

    public File cameraFile, outputFile;
    public AdcView adcView;
    public final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                                          Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The array has one slot for the cover plus one per recent image, e.g. two recent images give
     * three URIs with the cover first.
     */
    public final void loadCoverImages() {
        try {
            List<ImageItem> recentImages = RecentDao.getRecent(3);
            int size = recentImages == null ? 0 : recentImages.size();
            Uri[] uris = new Uri[size + 1];

            int i = 0;
            uris[i++] = CommonUtils.getAssetUri("cover.jpg");
            if (recentImages != null)
                for (ImageItem item : recentImages)
                    uris[i++] = Uri.fromFile(new File(item.getPath()));
            fadeImageView.setImages(uris);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_aty_enter);

        fadeImageView = findViewById(R.id.enter_fade_view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (displayMetrics.widthPixels * 1f * 500f / 1024f));
        fadeImageView.setLayoutParams(params);
        fadeImageView.setOnClickListener(this);

        findViewById(R.id.enter_clean).setOnClickListener(this);
        findViewById(R.id.enter_make).setOnClickListener(this);
        findViewById(R.id.enter_collage).setOnClickListener(this);
        findViewById(R.id.enter_pip).setOnClickListener(this);

        showDialog();
        adView = findViewById(R.id.enter_ads);
        adView.load();
        // The second view is created only in show mode 3; otherwise adcView stays null, which
        // onRestart checks.
        if (ConfigStore.getInstance().getShowMode() == 3) {
            adcView = findViewById(R.id.enter_autostart);
            adcView.load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK falls through to the request handling; every other result code returns at
        // once.
        switch (resultCode) {
        default:
            return;
        case Activity.RESULT_OK:
        }
        switch (requestCode) {
        case 1004: {
            startActivity(new Intent(this, PIPActivity.class).putExtra(AppConstants.EXTRA_PRIMARY, data.getStringExtra("imgPath")));
        }
        return;
        case 1001:
            outputFile = cameraFile;
            // The camera file is both the editor's input and output, so it is edited in place.
            EditImageActivity.start(this, outputFile.getAbsolutePath(), outputFile.getAbsolutePath(), 1003);
            break;
        case 1002: {
            outputFile = PictureFiles.createImageFile(context);
            // A new file receives the edit of the image the picker returned under "imgPath".
            EditImageActivity.start(this, data.getStringExtra("imgPath"), outputFile.getAbsolutePath(), 1003);
        }
        break;
        }
        // outputFile keeps its last value across calls; 1004 returns above, as the picture-in-picture
        // screen records its own file.
        if (outputFile != null) {
            sendBroadcast(new Intent(getPackageName()).putExtra(AppConstants.EXTRA_PRIMARY, outputFile.getAbsolutePath()));
        }
    }

    public final void openCamera() {
        try {
            startActivity(new Intent(context, CameraMakeActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openCollage() {
        try {
            outputFile = PictureFiles.createImageFile(context);
            startActivity(new Intent(context, SPActivity.class).putExtra(AppConstants.EXTRA_PRIMARY, outputFile.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pickImageForEdit() {
        try {
            Intent pictureIntent = new Intent(context, SelectPictureActivity.class);
            startActivityForResult(pictureIntent, 1002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void pickImageForPip() {
        try {
            Intent pictureIntent = new Intent(context, SelectPictureActivity.class);
            startActivityForResult(pictureIntent, 1004);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // needsRefresh is set on every click before dispatch.
        needsRefresh = true;
        switch (v.getId()) {
        case R.id.enter_fade_view:
            // The gallery opens only when the slideshow view has more than one child.
            if (fadeImageView.getChildCount() > 1) startActivity(new Intent(context, MyGalleryActivity.class));
            break;
        case R.id.enter_clean:
            // pendingAction codes are 0 camera, 1 edit, 2 collage and 3 picture-in-picture. The
            // permission callback onPermissionsGranted resumes from them.
            pendingAction = 1;
            if (!EasyPermissions.hasPermissions(this, permissions))
                EasyPermissions.requestPermissions(this, getString(R.string.long_read_external), 1, permissions);
            else
                pickImageForEdit();
            break;
        case R.id.enter_make:
            pendingAction = 0;
            if (!EasyPermissions.hasPermissions(this, permissions))
                EasyPermissions.requestPermissions(this, getString(R.string.long_read_external), 1, permissions);
            else
                openCamera();
            break;
        case R.id.enter_collage:
            pendingAction = 2;
            if (!EasyPermissions.hasPermissions(this, permissions))
                EasyPermissions.requestPermissions(this, getString(R.string.long_read_external), 1, permissions);
            else
                openCollage();
            break;
        case R.id.enter_pip:
            pendingAction = 3;
            if (!EasyPermissions.hasPermissions(this, permissions))
                EasyPermissions.requestPermissions(this, getString(R.string.long_read_external), 1, permissions);
            else
                pickImageForPip();
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCoverImages();
        fadeImageView.startAutoFade();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (adcView != null)
            adcView.refresh();
        // The dialog is dismissed and shown again on each restart.
        dismissDialogIfShown();
        showDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        fadeImageView.stopAutoFade();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // A second press 1.2 seconds after the first finishes the activity; after 2 seconds it
            // only restarts the window and shows the tip again.
            if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                CommonUtils.showToast(getString(R.string.exit_tip));
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // EasyPermissions calls this with the permissions just granted, so all three are checked
        // again before the pending action is resumed.
        if (!EasyPermissions.hasPermissions(this, permissions))
            return;
        switch (pendingAction) {
        case 0:
            openCamera();
            break;
        case 2:
            openCollage();
            break;
        case 1:
            pickImageForEdit();
            break;
        case 3:
            pickImageForPip();
            break;
        }
    }
}
