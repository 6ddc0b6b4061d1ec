/*
 * Drives the collage editor ImageChangeActivity with native graphics. openEditor builds it from an
 * intent holding photo paths and a layout index, touch feeds it raw motion events, and Ui supplies
 * single-colour JPEGs, waits on background work and takes screenshots. The tests cover a
 * successful save, a failed save, a drag that is clamped to its cell, and a retake of one cell
 * through CameraMakeActivity. They also follow the home screen's path from a picked picture to an
 * edited, recorded file.
 */
package com.quatalia.picamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.base.lib.AppConstants;
import app.util.RecentDao;

import com.quatalia.picamera.activity.CameraMakeActivity;
import com.quatalia.picamera.activity.EnterActivity;
import com.quatalia.picamera.activity.ImageChangeActivity;
import com.quatalia.picamera.service.RecentService;
import com.quatalia.picamera.weight.SmartSubareaView;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {

    /** The editor on a two-photo layout (side by side) with a wide red and a wide blue photo. */
    static ActivityController<ImageChangeActivity> openEditor(File... shots) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (File shot : shots) paths.add(shot.getPath());
        // EXTRA_PRIMARY carries the list of paths and EXTRA_SECONDARY the layout index 0. setup()
        // runs create, start and resume, so the views are laid out when it returns.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(AppConstants.EXTRA_PRIMARY, paths)
                .putExtra(AppConstants.EXTRA_SECONDARY, 0);
        return Robolectric.buildActivity(ImageChangeActivity.class, intent).setup();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now, and the last argument is a meta state of
        // 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void saveWritesTheCollageRecordsItAndOpensTheEditorOnIt() throws Exception {
        File red = Ui.photo(Color.RED, 300, 200), blue = Ui.photo(Color.BLUE, 300, 200);
        ActivityController<ImageChangeActivity> controller = openEditor(red, blue);
        ImageChangeActivity edit = controller.get();
        SmartSubareaView subarea = edit.subarea;
        Ui.shot(edit, "edit");
        edit.findViewById(R.id.edit_save).performClick();
        // The save runs as a background task, so the looper is idled until saveTask reports that
        // it is done.
        Ui.waitFor(() -> edit.saveTask.isDone());

        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(edit.outputFile));
        // The saved image has the subarea view's width, so the cell rectangles from getAreaAt can
        // address its pixels directly.
        assertEquals(subarea.getWidth(), saved.getWidth());
        Rect left = subarea.getAreaAt(0), right = subarea.getAreaAt(1);
        // Blue at the centre of the right cell and red at the centre of the left show that each
        // photo landed in its own cell, in order.
        assertTrue(Color.blue(saved.getPixel(right.centerX(), right.centerY())) > 200);
        assertTrue(Color.red(saved.getPixel(left.centerX(), left.centerY())) > 200);
        // getRecent(1) returns the newest record, and its path must be the output file.
        assertEquals(edit.outputFile.getPath(), RecentDao.getRecent(1).get(0).getPath());
        // The editor is started for a result on the saved file, and the collage screen finishes.
        ShadowActivity.IntentForResult editor = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(edit.outputFile.getPath(), editor.intent.getStringExtra(EditImageActivity.EXTRA_SOURCE));
        assertTrue(edit.isFinishing());
        controller.destroy();
        // The test expects both input photos to be deleted once the activity is destroyed.
        assertFalse(red.exists() || blue.exists());
    }

    @Test
    public void aFailedSaveNeitherRecordsNorOpensTheEditor() throws Exception {
        ImageChangeActivity edit = openEditor(Ui.photo(Color.RED, 300, 200), Ui.photo(Color.BLUE, 300, 200)).get();
        edit.outputFile = edit.getCacheDir(); // a folder: no JPEG can be written there
        edit.findViewById(R.id.edit_save).performClick();
        Ui.waitFor(() -> edit.saveTask.isDone());
        assertTrue(RecentDao.getRecent(1).isEmpty());
        assertEquals(null, shadowOf(edit).getNextStartedActivityForResult());
        // The activity stays open after a failed save.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void oneFingerMovesAPhotoOnlyWithinItsCell() throws Exception {
        ImageChangeActivity edit = openEditor(Ui.photo(Color.RED, 300, 200), Ui.photo(Color.BLUE, 300, 200)).get();
        SmartSubareaView subarea = edit.subarea;
        Rect cell = subarea.getAreaAt(0);
        touch(subarea, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY());
        touch(subarea, MotionEvent.ACTION_MOVE, cell.centerX() + 30, cell.centerY() + 30);
        // The second move goes 5000 px to the right, far past the cell, so the offset must clamp
        // instead of following the finger.
        touch(subarea, MotionEvent.ACTION_MOVE, cell.centerX() + 5000, cell.centerY() + 30);
        touch(subarea, MotionEvent.ACTION_UP, cell.centerX() + 5000, cell.centerY() + 30);
        // room is half of the amount by which the image rectangle is wider than the cell, which is
        // the furthest the photo can shift. For example, an image 600 wide in a cell 400 wide
        // gives (600 - 400) / 2 = 100.
        float room = (subarea.getImageRect(0, cell).width() - cell.width()) / 2;
        assertEquals(room, subarea.offsets[0][0], 0.01f);
        // The vertical offset is expected to stay 0 even though the finger moved 30 px down.
        assertEquals(0, subarea.offsets[0][1], 0.01f);
        // A drag is not a tap, so no retake activity is started.
        assertEquals(null, shadowOf(edit).getNextStartedActivityForResult());
    }

    @Test
    public void aTappedCellIsRetakenAndReplaced() throws Exception {
        ImageChangeActivity edit = openEditor(Ui.photo(Color.RED, 300, 200), Ui.photo(Color.BLUE, 300, 200)).get();
        Rect cell = edit.subarea.getAreaAt(1);
        touch(edit.subarea, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY());
        // A down and an up at the same point, with no move between them, act as a tap on cell 1.
        touch(edit.subarea, MotionEvent.ACTION_UP, cell.centerX(), cell.centerY());
        ShadowActivity.IntentForResult retake = shadowOf(edit).getNextStartedActivityForResult();
        // 1001 is the request code the editor uses for a retake.
        assertEquals(1001, retake.requestCode);

        CameraMakeActivity camera = Robolectric.buildActivity(CameraMakeActivity.class, retake.intent).setup().get();
        // For a retake the camera is expected at a checked position whose left value is 0, with
        // its gallery button hidden.
        assertEquals(0, camera.adapter.getCheckedPosition().getLeft());
        assertEquals(View.GONE, camera.findViewById(R.id.camera_btn_gallery).getVisibility());
        // CameraTest.shootAll takes the shots, and exactly one picture is expected.
        assertEquals(1, CameraTest.shootAll(camera).size());
        camera.findViewById(R.id.camera_btn_edit).performClick();
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // Feeding the camera's result back replaces path 1 with the camera's file, while
        // imagePaths keeps the original path.
        shadowOf(edit).receiveResult(retake.intent, Activity.RESULT_OK, result);
        assertEquals(camera.resultPath, edit.subarea.paths[1]);
        assertNotEquals(edit.imagePaths.get(1), edit.subarea.paths[1]);
    }

    @Test
    public void aPickedPictureIsEditedIntoANewRecordedFile() throws Exception {
        // The service is created so that the recording of the edited file has a receiver.
        Robolectric.buildService(RecentService.class).create();
        EnterActivity home = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Permissions are granted first, so the clean tool goes straight to the picker instead of
        // a permission request.
        shadowOf(home.getApplication()).grantPermissions(home.permissions);
        home.findViewById(R.id.enter_clean).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // 1002 is the picker request code for this tool.
        assertEquals(1002, pick.requestCode);
        String picked = Ui.photo(Color.GREEN, 120, 90).getPath();
        // The picker result carries the chosen file under the key "imgPath".
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", picked));

        Intent editor = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(picked, editor.getStringExtra(EditImageActivity.EXTRA_SOURCE));
        String output = editor.getStringExtra(EditImageActivity.EXTRA_OUTPUT);
        assertEquals(home.outputFile.getPath(), output);
        // The output path differs from the picked file, so the original picture is not
        // overwritten.
        assertNotEquals(picked, output);
        // Calling onClick(null) saves the decoded source to EXTRA_OUTPUT as JPEG and finishes. The
        // record arrives later, so the test waits for it.
        Robolectric.buildActivity(EditImageActivity.class, editor).setup().get().onClick(null);
        Ui.waitFor(() -> !RecentDao.getRecent(1).isEmpty());
        assertEquals(output, RecentDao.getRecent(1).get(0).getPath());
    }
}
