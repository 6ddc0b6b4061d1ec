/*
 * Drives CameraMakeActivity through its layout picker, capture and countdown controls, tapping
 * real buttons as a person would. It then reads back activity fields, the sizes of shot files and
 * the intent that opens ImageChangeActivity. A separate test checks that each picker entry's photo
 * count matches the number of cells in its SmartSubareaView layout.
 */
package com.quatalia.picamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.base.lib.AppConstants;

import com.quatalia.picamera.activity.CameraMakeActivity;
import com.quatalia.picamera.activity.ImageChangeActivity;
import com.quatalia.picamera.weight.SmartSubareaView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    static CameraMakeActivity open() {
        return Robolectric.buildActivity(CameraMakeActivity.class).setup().get();
    }

    /** Picks a layout in the picker, as a person taps it. */
    static void pickLayout(CameraMakeActivity camera, int showType) {
        camera.findViewById(R.id.camera_btn_gallery).performClick();
        // Lets the list lay out; findViewByPosition returns null for positions that have no view
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, camera.recycler.getVisibility());
        // The picker lists types 11 to 13 first and then 0 to 10: type 12 sits at position 1, type
        // 3 at 6 and type 10 at 13.
        int index = showType >= 11 ? showType - 11 : showType + 3;
        camera.recycler.getLayoutManager().findViewByPosition(index).performClick();
        assertEquals(View.GONE, camera.recycler.getVisibility());
    }

    /** Shoots until the reset and edit buttons show; returns the shot files. */
    static ArrayList<String> shootAll(CameraMakeActivity camera) throws Exception {
        while (camera.findViewById(R.id.camera_btn_edit).getVisibility() != View.VISIBLE) {
            View capture = camera.findViewById(R.id.camera_btn_capture);
            assertTrue(capture.isEnabled());
            capture.performClick();
            // The button turns off as soon as a shot starts, before its task is done.
            assertFalse(capture.isEnabled());
            Ui.waitFor(() -> camera.currentTask.isDone());
            File shot = new File(camera.resultPath);
            BitmapFactory.Options size = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled, so the shot's size
            // is read without decoding its pixels.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(shot.getPath(), size);
            assertEquals(camera.smartArea.getLastW(), size.outWidth);
            assertEquals(camera.smartArea.getLastH(), size.outHeight);
        }
        assertEquals(View.GONE, camera.findViewById(R.id.camera_make_panel).getVisibility());
        // A copy, so a later reset emptying tempFiles leaves the returned list as it was.
        return new ArrayList<>(camera.tempFiles);
    }

    @Test
    public void shootsEachCellOfTheLayoutThenOpensTheEditor() throws Exception {
        CameraMakeActivity camera = open();
        pickLayout(camera, 3);
        assertEquals(View.VISIBLE, camera.previewSubarea.getVisibility());
        ArrayList<String> shots = shootAll(camera);
        // Layout 3 has four cells in SmartSubareaView.LAYOUTS, so there are four shots and
        // getNextRate then finds no empty cell.
        assertEquals(4, shots.size());
        assertEquals(-1, camera.previewSubarea.getNextRate());
        Ui.shot(camera, "camera-filled");
        camera.findViewById(R.id.camera_btn_edit).performClick();
        Intent edit = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageChangeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(shots, edit.getStringArrayListExtra(AppConstants.EXTRA_PRIMARY));
        assertEquals(3, edit.getIntExtra(AppConstants.EXTRA_SECONDARY, -1));

        CameraMakeActivity single = open();
        pickLayout(single, 12);
        // Layout 12 is a single whole cell, and with it the cell preview stays hidden.
        assertEquals(View.GONE, single.previewSubarea.getVisibility());
        assertEquals(1, shootAll(single).size());
        single.findViewById(R.id.camera_btn_reset).performClick();
        assertTrue(single.tempFiles.isEmpty());
        // Reset drops the shots and deletes the last result file, after which shooting starts over
        // from one cell.
        assertFalse(new File(single.resultPath).exists());
        assertEquals(1, shootAll(single).size());
        single.findViewById(R.id.camera_btn_edit).performClick();
        assertEquals(12, shadowOf(single).getNextStartedActivity().getIntExtra(AppConstants.EXTRA_SECONDARY, -1));
    }

    @Test
    public void flashAndFacingToggle() {
        CameraMakeActivity camera = open();
        View flash = camera.findViewById(R.id.camera_btn_flash);
        flash.performClick();
        assertEquals(2, camera.cameraView.getFlash());
        assertTrue(flash.isActivated());
        // The second tap brings flash back to 0 and clears the activated state.
        flash.performClick();
        assertEquals(0, camera.cameraView.getFlash());
        assertFalse(flash.isActivated());
        camera.facingFlipper.performClick();
        assertEquals(1, camera.cameraView.getFacing());
        // The flipper shows child 0 while facing is 1 and child 1 while facing is 0.
        assertEquals(0, camera.facingFlipper.getDisplayedChild());
        camera.facingFlipper.performClick();
        assertEquals(0, camera.cameraView.getFacing());
        assertEquals(1, camera.facingFlipper.getDisplayedChild());
    }

    /** The crop area has the current cell's shape, as large as the screen allows. */
    @Test
    public void cropAreaFitsTheCellsShapeIntoTheScreen() {
        CameraMakeActivity camera = open();
        int screenW = camera.displayMetrics.widthPixels, screenH = camera.displayMetrics.heightPixels;
        // Cells of different shapes: in type 1 a full-width half of a 0.75 frame is 1.5 wide per
        // unit of height, a type 10 column is 0.25, type 11 is square at 1 and type 13 is the
        // whole 9:16 frame at 0.5625.
        for (int type : new int[]{1, 10, 11, 13}) {
            pickLayout(camera, type);
            SmartSubareaView.Rate rate = camera.rateSubarea.getRate(camera.currentRate);
            int w = camera.smartArea.getLastW(), h = camera.smartArea.getLastH();
            // The crop fits inside the screen with at least one side touching it, so it is as
            // large as its shape allows.
            assertTrue(w <= screenW && h <= screenH && (w == screenW || h == screenH));
            // The tolerance of 0.02 absorbs the gaps and rounding in getAreaAt, which shift a
            // cell's ratio slightly.
            assertEquals(rate.getWidth() * 1f / rate.getHeight(), w * 1f / h, 0.02f);
        }
    }

    @Test
    public void eachLayoutHasThePhotoCountOfThePickerAndFillsInOrder() throws Exception {
        CameraMakeActivity camera = open();
        String photo = Ui.photo(0xFF00FF00, 60, 80).getPath();
        for (int i = 0; i < camera.adapter.getItemCount(); i++) {
            SmartSubareaView view = new SmartSubareaView(camera).setSize(300, 400);
            view.setShowType(camera.adapter.getPosition(i).getLeft());
            int count = camera.adapter.getPosition(i).getBottom();
            // A null area at index count rules out more cells than the picker's count. The
            // next-rate checks below rule out fewer, since getNextRate would return -1 before the
            // loop ends.
            assertNull(view.getAreaAt(count));
            for (int cell = 0; cell < count; cell++) {
                assertEquals(cell, view.getNextRate());
                view.replaceImage(cell, photo);
            }
            assertEquals(-1, view.getNextRate());
        }
    }

    @Test
    public void theCountdownShootsAtZeroUnlessDismissed() throws Exception {
        CameraMakeActivity camera = open();
        camera.modeFlipper.performClick();
        camera.findViewById(R.id.camera_btn_capture).performClick();
        assertEquals(View.VISIBLE, camera.tickView.getVisibility());
        assertEquals(1, camera.panelFlipper.getDisplayedChild());
        // The count must have dropped below 3 before the countdown is dismissed.
        Ui.waitFor(() -> camera.tickView.count < 3);
        camera.findViewById(R.id.camera_btn_dismiss).performClick();
        assertEquals(View.GONE, camera.tickView.getVisibility());
        // Gives any tick still pending over a second to run; afterwards no shot task may exist.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(camera.currentTask);

        camera.findViewById(R.id.camera_btn_capture).performClick();
        // currentTask is null until a shot starts, so the null check comes before isDone.
        Ui.waitFor(() -> camera.currentTask != null && camera.currentTask.isDone());
        assertEquals(0, camera.tickView.count);
        assertEquals(View.GONE, camera.tickView.getVisibility());
        assertEquals(1, camera.tempFiles.size());
    }
}
