/*
 * Tests the home screen and the gallery against two photos recorded in the @Before step through
 * RecentService's broadcast. The tests check the fading cover view and its link to the gallery,
 * and the permission gate before a tool opens. They also check the double-back exit, and viewing
 * and deleting pictures in MyGalleryActivity until it closes.
 */
package com.quatalia.picamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.base.lib.AppConstants;
import app.util.RecentDao;

import com.quatalia.picamera.activity.CameraMakeActivity;
import com.quatalia.picamera.activity.EnterActivity;
import com.quatalia.picamera.activity.MyGalleryActivity;
import com.quatalia.picamera.service.RecentService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    Application app = RuntimeEnvironment.getApplication();
    File older, newer;

    /** Two pictures recorded the way the app records them: a broadcast to RecentService's receiver. */
    @Before
    public void recordTwoPictures() throws Exception {
        Robolectric.buildService(RecentService.class).create();
        older = Ui.photo(0xFF2E7D32, 400, 300);
        newer = Ui.photo(0xFF1565C0, 400, 300);
        for (File file : new File[]{older, newer}) {
            // The broadcast action is the package name, and the file path goes in EXTRA_PRIMARY.
            app.sendBroadcast(new Intent(app.getPackageName()).putExtra(AppConstants.EXTRA_PRIMARY, file.getPath()));
            // Idling delivers the broadcast to the receiver before the next one is sent.
            shadowOf(Looper.getMainLooper()).idle();
            // The short pause keeps the two records' times apart, so the newest-first order
            // checked below is settled.
            Thread.sleep(5);
        }
        assertEquals(newer.getPath(), RecentDao.getRecent(3).get(0).getPath());
    }

    @Test
    public void homeFadesThroughCoverAndRecentPicturesAndOpensTheGallery() throws Exception {
        EnterActivity home = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Three children match one cover plus the two recorded pictures.
        assertEquals(3, home.fadeImageView.getChildCount());
        // The wait lasts until the fade has moved to index 1 and that child's image has loaded.
        Ui.waitFor(() -> home.fadeImageView.currentIndex == 1
                && ((ImageView) home.fadeImageView.getChildAt(1)).getDrawable() != null);
        Ui.shot(home, "home-recent");
        home.findViewById(R.id.enter_fade_view).performClick();
        assertEquals(MyGalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aToolAsksForPermissionsAndGoesOnOnceGranted() {
        EnterActivity home = Robolectric.buildActivity(EnterActivity.class).setup().get();
        home.findViewById(R.id.enter_make).performClick();
        // Without permissions the click starts the system permission request instead of the tool,
        // using request code 1.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(home.permissions);
        // Each grant result is 0, which is PackageManager.PERMISSION_GRANTED, one for each
        // requested permission.
        home.onRequestPermissionsResult(1, home.permissions, new int[]{0, 0, 0});
        assertEquals(CameraMakeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinASecondAndAHalfFinishes() {
        EnterActivity home = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // The first back press only shows the exit_tip toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(app.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press comes at once, well inside the 1.5 s window, so the activity finishes.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void galleryViewsAndDeletesPicturesAndClosesWhenEmpty() throws Exception {
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.my_list_container);
        // There are two items, one for each recorded picture.
        assertEquals(2, list.getAdapter().getItemCount());
        Ui.waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.iv_icon)).getDrawable() != null);
        Ui.shot(gallery, "gallery");

        // Position 0 holds the newest picture, so the view intent's data is the file URI of newer.
        list.getChildAt(0).performClick();
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(newer), view.getData());

        // a consumed long press: its release is no tap that opens the viewer
        assertTrue(list.getChildAt(0).performLongClick());
        // The long press brings up a confirmation dialog that cannot be cancelled.
        AlertDialog dialog = latestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // The negative button closes the dialog without deleting anything, so the count stays at
        // 2.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());

        // Each delete works on position 0: newer goes first, then older once it has moved up into
        // that slot.
        for (File file : new File[]{newer, older}) {
            list.getChildAt(0).performLongClick();
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the delete and the list update run before the file is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(file.exists());
        }
        assertEquals(0, RecentDao.getRecent(5).size());
        // Removing the last picture closes the gallery.
        assertTrue(gallery.isFinishing());
    }

    /**
     * Returns the most recently shown dialog, cast because the gallery uses the support
     * AlertDialog.
     */
    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
