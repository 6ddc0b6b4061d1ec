/*
 * Follows the launch by stepping the main looper's clock. MainActivity starts RecentService
 * immediately and EnterActivity only once 1500 ms have passed. EnterActivity is then built from
 * the intent MainActivity sent.
 */
package com.quatalia.picamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.quatalia.picamera.activity.EnterActivity;
import com.quatalia.picamera.activity.MainActivity;
import com.quatalia.picamera.service.RecentService;
import com.quatalia.picamera.weight.FadeImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as Android runs it: the manifest's Application, the launcher activity, and after
 * the 1.5 s splash the home screen. README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsThroughSplashToHome() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Cord);
        // The application's cache manager is expected to use the database named pc.db.
        assertEquals("pc.db", Cord.getCacheManager().getDatabaseName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.shot(main, "1-splash");
        assertEquals(RecentService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // After 1400 ms no activity has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        // peekNextStartedActivity checks without consuming, so the intent is still there to be
        // read later.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Another 100 ms reaches the 1500 ms delay, and the home intent is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself once it has handed over to the home screen.
        assertTrue(main.isFinishing());

        // Building from the very intent MainActivity sent gives EnterActivity the same extras it
        // would receive at launch.
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class, next).setup().get();
        FadeImageView covers = enter.fadeImageView;
        // The wait lasts until child 0's cover image has loaded, so the screenshot shows it.
        Ui.waitFor(() -> ((ImageView) covers.getChildAt(0)).getDrawable() != null);
        Ui.shot(enter, "2-home");
    }
}
