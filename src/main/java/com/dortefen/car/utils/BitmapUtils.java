/*
 * Blurs by shrinking first and then running a horizontal and a vertical box pass over the small
 * copy's pixel array, so the work scales with the reduced size. The result keeps that size:
 * 400×300 at scale 0.25 comes back as 100×75.
 */
package com.dortefen.car.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * A blurred copy of the bitmap, downscaled by scale and box-blurred by radius pixels across and
     * down.
     */
    public static Bitmap blur(Bitmap source, float scale, int radius) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass runs along rows (step 1, next row width away). The second swaps the roles
        // to run down columns, working on the first pass's output.
        pixels = boxBlur(pixels, width, height, radius, 1, width);
        pixels = boxBlur(pixels, height, width, radius, width, 1);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its neighbours within radius along lines of the given length; step
     * moves along a line and lineStep from one line to the next.
     */
    private static int[] boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        int[] out = new int[pixels.length];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // Near the edges the window is clipped, not padded. With radius 2, pixel 0
                // averages three pixels and an interior one averages five.
                for (int j = Math.max(0, i - radius); j <= Math.min(length - 1, i + radius); j++) {
                    int pixel = pixels[line * lineStep + j * step];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                out[line * lineStep + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return out;
    }
}
