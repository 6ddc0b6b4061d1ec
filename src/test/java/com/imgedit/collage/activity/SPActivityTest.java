/*
 * Runs the shape collage end to end. The start screen launches SPActivity with an output path, and
 * the test answers its photo request with a 300x200 photo. It then picks the second shape from the
 * panel and saves. Finally it checks the saved image's size, which pixels show the photo and which
 * are white, and that the output path is among the recent records.
 */
package com.imgedit.collage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import app.base.lib.AppConstants;
import app.model.ImageItem;
import app.util.RecentDao;
import com.imgedit.collage.R;
import com.quatalia.picamera.Ui;
import com.quatalia.picamera.activity.EnterActivity;
import com.quatalia.picamera.service.RecentService;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SPActivityTest {
    static final int PHOTO = 0xFF2E7D32;

    @Test
    public void savesPickedPhotoInPickedShapeAndRecordsItAsRecent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildService(RecentService.class).create();

        // the start screen opens the shape collage with a new output path
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        enter.findViewById(R.id.enter_collage).performClick();
        Intent spIntent = shadowOf(enter).getNextStartedActivity();
        assertEquals(SPActivity.class.getName(), spIntent.getComponent().getClassName());
        // The path where the saved image must appear; it is decoded below and looked up in the
        // recent records.
        String output = spIntent.getStringExtra(AppConstants.EXTRA_PRIMARY);

        // it asks for a photo; answer with a plain 300x200 one
        SPActivity sp = Robolectric.buildActivity(SPActivity.class, spIntent).setup().get();
        // The next activity SPActivity started for a result is the photo picker; receiveResult
        // answers it with the path in the "imgPath" extra.
        Intent picker = shadowOf(sp).getNextStartedActivityForResult().intent;
        File photo = Ui.photo(PHOTO, 300, 200);
        shadowOf(sp).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("imgPath", photo.getPath()));

        // open the panel and tap the second shape (the diamond)
        sp.findViewById(R.id.sp_shapes).performClick();
        // Runs queued main-thread work so the list gets laid out; findViewHolderForAdapterPosition
        // returns null for items without a laid-out view.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) sp.findViewById(R.id.sp_shape_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, sp.shapeAdapter.getCheckIdx());
        assertEquals(View.GONE, sp.findViewById(R.id.sp_panel).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        Ui.shot(sp, "shape");

        sp.findViewById(R.id.sp_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sp.isFinishing());

        // a 200x200 diamond of the photo on white
        Bitmap saved = BitmapFactory.decodeFile(output);
        // The 300x200 photo is expected to come out square, at its shorter side of 200.
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertNear(Color.WHITE, saved.getPixel(2, 2));
        // inside an oval, but outside the diamond
        assertNear(Color.WHITE, saved.getPixel(44, 44));
        assertNear(PHOTO, saved.getPixel(100, 100));
        // 90 above the centre on the vertical axis, so inside the diamond near its top tip.
        assertNear(PHOTO, saved.getPixel(100, 10));

        List<String> recent = new ArrayList<>();
        for (ImageItem item : RecentDao.getRecent(10)) recent.add(item.getPath());
        // The recorded paths serve as the failure message, so a miss shows what was saved instead.
        assertTrue(recent.toString(), recent.contains(output));
    }

    // JPEG moves colours a little
    static void assertNear(int expected, int actual) {
        String msg = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Each colour channel may differ by at most 11; alpha is not compared.
        assertTrue(msg, Math.abs(Color.red(expected) - Color.red(actual)) < 12);
        assertTrue(msg, Math.abs(Color.green(expected) - Color.green(actual)) < 12);
        assertTrue(msg, Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
