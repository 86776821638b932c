package com.valnevel.tvlauncher.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap effects for covers and topic pictures.
 */
public class BitmapUtil {

    /**
     * Returns a copy of the bitmap with its corners rounded to the given radius in pixels.
     */
    public static Bitmap roundCorners(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // A new bitmap of the same size; the source is only read.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rect covers exactly the bitmap, so only the corner areas outside the curve
        // stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return output;
    }

    /**
     * Returns a blurred copy of the bitmap: a box blur of the given radius in pixels, across
     * and then down.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Two buffers of width*height ints, 4 bytes per pixel each; a 1000x1000 bitmap needs about
        // 8 MB for both.
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // each pass blurs the rows and writes them out as columns, so two passes blur both ways
        blurRows(pixels, turned, width, height, radius);
        // Width and height swap because turned is stored column by column. Transposing again
        // restores the original layout.
        blurRows(turned, pixels, height, width, radius);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        // Each output pixel averages size pixels, e.g. 5 for radius 2.
        int size = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            // Positions outside the row repeat the edge pixel, so the window always holds size
            // samples.
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / size) << 24) | ((r / size) << 16) | ((g / size) << 8) | (b / size);
                // The window slides one step: the pixel at x+radius+1 enters and the one at
                // x-radius leaves, both clamped to the row. Each pixel costs the same work
                // whatever the radius.
                int added = in[row + Math.min(x + radius + 1, width - 1)];
                int removed = in[row + Math.max(x - radius, 0)];
                a += (added >>> 24) - (removed >>> 24);
                r += ((added >> 16) & 0xff) - ((removed >> 16) & 0xff);
                g += ((added >> 8) & 0xff) - ((removed >> 8) & 0xff);
                b += (added & 0xff) - (removed & 0xff);
            }
        }
    }
}
