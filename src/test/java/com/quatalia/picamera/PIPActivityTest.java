/*
 * Tests PIPActivity, which is opened from the home screen's picker result and builds its
 * background, mask and frame bitmaps in the background. Saving draws the panel into workFile,
 * records it through RecentService and hands it to EditImageActivity. A failed save does none of
 * that, and choosing the second icon swaps the frame and mask.
 */
package com.quatalia.picamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import app.model.ImageItem;
import app.util.RecentDao;
import com.bumptech.glide.Glide;
import com.quatalia.picamera.activity.EnterActivity;
import com.quatalia.picamera.activity.PIPActivity;
import com.quatalia.picamera.service.RecentService;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import java.io.File;
import java.io.FileInputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {

    @After
    public void tearDown() {
        // Glide.tearDown resets Glide's singleton, so each test starts with a new instance.
        Glide.tearDown();
    }


    @Test
    public void savesPictureInPictureAndOpensEditor() throws Exception {
        File photoFile = Ui.photo(Color.YELLOW, 300, 200);
        // The service is created so the recording broadcast has a receiver.
        Robolectric.buildService(RecentService.class).create();

        // the home screen's picker result opens the screen
        EnterActivity home = Robolectric.buildActivity(EnterActivity.class).setup().get();
        shadowOf(home.getApplication()).grantPermissions(home.permissions);
        home.findViewById(R.id.enter_pip).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // 1004 is the home screen's request code for this tool.
        assertEquals(1004, pick.requestCode);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", photoFile.getPath()));
        // The home screen starts PIPActivity with a plain startActivity, and that intent is reused
        // to build the screen.
        PIPActivity a = Robolectric.buildActivity(PIPActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Loading counts as done once the progress bar is hidden and the bitmap future has
        // finished. The future is null until loading starts.
        Ui.waitFor(() -> a.progressBar.getVisibility() == View.GONE && a.bitmapFuture != null && a.bitmapFuture.isDone());
        assertNotNull(a.pipView.backgroundBitmap);
        assertNotNull(a.pipView.maskBitmap);
        assertNotNull(a.pipView.frameBitmap);
        assertNotNull(a.rotateView.getDrawable());

        Ui.shot(a, "pip");

        a.findViewById(R.id.pip_gallery).performClick();
        // The save reuses the bitmapFuture field, so waiting on it waits for the write.
        Ui.waitFor(() -> a.bitmapFuture.isDone());

        String path = a.workFile.getAbsolutePath();
        assertTrue(a.workFile.exists());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        View panel = a.findViewById(R.id.pip_panel);
        // The saved width equals the pip_panel view's width, so the panel is what gets drawn.
        assertEquals(panel.getWidth(), saved.getWidth());
        boolean recorded = false;
        // Up to ten recent entries are scanned, since the saved file need not be the only record.
        for (ImageItem item : RecentDao.getRecent(10)) recorded |= path.equals(item.getPath());
        assertTrue(recorded);

        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1003, next.requestCode);
        // Searching the extras' text checks that the path was passed without depending on the
        // extra's key.
        assertTrue(next.intent.getExtras().toString().contains(path));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedSaveIsNeitherRecordedNorEdited() throws Exception {
        // Built with no picker intent, the screen can still try a save.
        PIPActivity a = Robolectric.buildActivity(PIPActivity.class).setup().get();
        a.workFile = a.getCacheDir(); // a folder: no JPEG can be written there
        a.findViewById(R.id.pip_gallery).performClick();
        Ui.waitFor(() -> a.bitmapFuture.isDone());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // No broadcast at all means nothing was recorded.
        assertTrue(shadowOf(a.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertFalse(a.isFinishing());
    }

    @Test
    public void secondIconLoadsItsFrameAndMask() throws Exception {
        PIPActivity a = Robolectric.buildActivity(PIPActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.my_list_container);
        // Idling lets the RecyclerView lay out its items, so findViewHolderForAdapterPosition(1)
        // returns a holder.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Ui.waitFor(() -> a.bitmapFuture != null && a.bitmapFuture.isDone());

        // the frame ring has the colour of the icon's shape
        int ring = a.pipView.frameBitmap.getPixel(256, 31);
        // The ring pixel must match icon 1's colour and differ from icon 0's, which shows the
        // frame really changed.
        assertEquals(iconColour(a, 1), ring);
        assertNotEquals(iconColour(a, 0), ring);
        // The mask's centre is opaque and its corner transparent, while the frame's centre is
        // transparent.
        assertEquals(255, Color.alpha(a.pipView.maskBitmap.getPixel(256, 256)));
        assertEquals(0, Color.alpha(a.pipView.maskBitmap.getPixel(2, 2)));
        assertEquals(0, Color.alpha(a.pipView.frameBitmap.getPixel(256, 256)));
    }

    static int iconColour(PIPActivity a, int index) throws Exception {
        // getPosition returns a Uri, and its last segment names the file under assets/icons.
        String name = a.iconAdapter.getPosition(index).getLastPathSegment();
        return BitmapFactory.decodeStream(a.getAssets().open("icons/" + name)).getPixel(48, 48);
    }
}
