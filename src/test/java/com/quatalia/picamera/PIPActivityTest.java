package com.quatalia.picamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import app.base.lib.AppConstants;
import app.model.ImageItem;
import app.util.RecentDao;
import com.bumptech.glide.Glide;
import com.quatalia.picamera.activity.PIPActivity;
import com.quatalia.picamera.service.RecentService;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPActivityTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    // Glide delivers on the main looper, so it is idled while waiting
    static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PIPActivity start(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PIPActivity.class);
        if (path != null) intent.putExtra(AppConstants.EXTRA_PRIMARY, path);
        return Robolectric.buildActivity(PIPActivity.class, intent).setup().get();
    }

    @Test
    public void savesPictureInPictureAndOpensEditor() throws Exception {
        // a photo: yellow with a magenta block
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.YELLOW);
        Paint paint = new Paint();
        paint.setColor(Color.MAGENTA);
        canvas.drawRect(0, 0, 150, 100, paint);
        File photoFile = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Robolectric.buildService(RecentService.class).create();

        PIPActivity a = start(photoFile.getAbsolutePath());
        waitFor(() -> a.progressBar.getVisibility() == View.GONE && a.bitmapFuture != null && a.bitmapFuture.isDone());
        assertNotNull(a.pipView.backgroundBitmap);
        assertNotNull(a.pipView.maskBitmap);
        assertNotNull(a.pipView.frameBitmap);
        assertNotNull(a.rotateView.getDrawable());

        // picture of the screen
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/pip.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        a.findViewById(R.id.pip_gallery).performClick();
        waitFor(() -> a.bitmapFuture.isDone());

        String path = a.workDir.getAbsolutePath();
        assertTrue(a.workDir.exists());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        View panel = a.findViewById(R.id.pip_panel);
        assertEquals(panel.getWidth(), saved.getWidth());
        boolean recorded = false;
        for (ImageItem item : RecentDao.getRecent(10)) recorded |= path.equals(item.getPath());
        assertTrue(recorded);

        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1003, next.requestCode);
        assertTrue(next.intent.getExtras().toString().contains(path));
        assertTrue(a.isFinishing());
    }

    @Test
    public void secondIconLoadsItsFrameAndMask() throws Exception {
        PIPActivity a = start(null);
        RecyclerView list = a.findViewById(R.id.my_list_container);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> a.bitmapFuture != null && a.bitmapFuture.isDone());

        // the frame ring has the colour of the icon's shape
        int ring = a.pipView.frameBitmap.getPixel(256, 31);
        assertEquals(iconColour(a, 1), ring);
        assertNotEquals(iconColour(a, 0), ring);
        assertEquals(255, Color.alpha(a.pipView.maskBitmap.getPixel(256, 256)));
        assertEquals(0, Color.alpha(a.pipView.maskBitmap.getPixel(2, 2)));
        assertEquals(0, Color.alpha(a.pipView.frameBitmap.getPixel(256, 256)));
    }

    static int iconColour(PIPActivity a, int index) throws Exception {
        String name = a.iconAdapter.getPosition(index).getLastPathSegment();
        return BitmapFactory.decodeStream(a.getAssets().open("icons/" + name)).getPixel(48, 48);
    }
}
