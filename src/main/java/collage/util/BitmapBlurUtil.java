package collage.util;

import android.graphics.Bitmap;

public class BitmapBlurUtil {

    /**
     * Box blur of the given radius, keeping the size. With reuseInput the source is blurred in
     * place and returned (an immutable or non-ARGB_8888 source is copied first); otherwise a new
     * bitmap is returned and the source is left as it was.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean reuseInput) {
        Bitmap bitmap;
        if (reuseInput && source.isMutable() && source.getConfig() == Bitmap.Config.ARGB_8888)
            bitmap = source;
        else
            bitmap = source.copy(Bitmap.Config.ARGB_8888, true);

        if (radius < 1) return bitmap;

        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // rows into temp (transposed), then temp's rows (the columns) back into pixels
        blurRows(pixels, temp, width, height, radius);
        blurRows(temp, pixels, height, width, radius);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each row of in (width x height) over a window of 2 * radius + 1 pixels, edges
     * repeated, and writes the row as a column of out (height x width).
     */
    public static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        int size = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int sa = 0, sr = 0, sg = 0, sb = 0;

            // window around x = 0
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }

            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((sa / size) << 24) | ((sr / size) << 16) | ((sg / size) << 8) | (sb / size);

                // slide: add the pixel coming in on the right, drop the one leaving on the left
                int pIn = in[row + Math.min(x + radius + 1, width - 1)];
                int pOut = in[row + Math.max(x - radius, 0)];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
