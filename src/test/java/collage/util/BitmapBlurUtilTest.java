/*
 * Blurs a half black, half white 40x30 bitmap with radius 4 and checks the size, the value at the
 * edge and the untouched corners. It covers both a new result bitmap and a mutable source reused
 * in place; an immutable source must be copied instead.
 */
package collage.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapBlurUtilTest {

    // left half black, right half white
    static Bitmap halves() {
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int x = 0; x < 20; x++)
            for (int y = 0; y < 30; y++) b.setPixel(x, y, Color.BLACK);
        return b;
    }

    static void assertBlurred(Bitmap b) {
        assertEquals(40, b.getWidth());
        assertEquals(30, b.getHeight());
        // 4 black and 5 white pixels in the window at the edge
        assertEquals(255 * 5 / 9, Color.red(b.getPixel(20, 15)), 1);
        // Every pixel within 4 of (0,0) or (39,29) has the corner's own colour, so those two stay
        // pure.
        assertEquals(Color.BLACK, b.getPixel(0, 0));
        assertEquals(Color.WHITE, b.getPixel(39, 29));
    }

    @Test
    public void newBitmapLeavesSource() {
        Bitmap source = halves();
        Bitmap out = BitmapBlurUtil.blur(source, 4, false);
        assertNotSame(source, out);
        assertBlurred(out);
        // (20,15) was white before the blur, so white here shows that the source was not written
        // to.
        assertEquals(Color.WHITE, source.getPixel(20, 15));
    }

    @Test
    public void reuseBlursInPlace() {
        Bitmap source = halves();
        assertSame(source, BitmapBlurUtil.blur(source, 4, true));
        assertBlurred(source);

        // an immutable source is copied
        Bitmap fixed = halves().copy(Bitmap.Config.ARGB_8888, false);
        Bitmap out = BitmapBlurUtil.blur(fixed, 4, true);
        assertNotSame(fixed, out);
        assertBlurred(out);
        assertEquals(Color.WHITE, fixed.getPixel(20, 15));
    }
}
