/*
 * Blurs a bitmap by copying it to a mutable ARGB_8888 bitmap and running three rounds of
 * sliding-window box averages over its pixel array. Each round blurs rows from pixels into temp,
 * then columns from temp back into pixels. After the last round the result is in pixels and is
 * written back to the copy. Pixels past the borders repeat the nearest edge pixel, and the input
 * bitmap itself is not modified.
 */
package com.bridario.lib_common.util;

import android.graphics.Bitmap;

/**
 * describe：图片模糊（三次盒式模糊，近似高斯模糊）
 */
public class FastBlurUtil {

    public static Bitmap toBlur(Bitmap original, int radius) {
        // A radius below 1 returns this unblurred copy, not the original bitmap.
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向做一次滑动窗口平均，边缘取最近的像素
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Channel sums are divided by window = 2r+1 with truncation; with r = 2, red values
        // 10,10,20,20,20 give 80 / 5 = 16.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Primes the sums for the window centred on position 0; indices below 0 clamp to 0, so
            // the first pixel is counted r+1 times.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make alpha above
                // 127 negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // After writing position i the window slides one step: sample i-r leaves and
                // sample i+r+1 enters, clamped at the far edge, so each step costs the same
                // whatever the radius.
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Horizontal passes treat line as y and i as x; vertical passes swap them, and both use
        // row stride w.
        return horizontal ? line * w + i : i * w + line;
    }
}
