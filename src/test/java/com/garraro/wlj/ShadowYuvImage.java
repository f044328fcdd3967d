/*
 * Replaces YuvImage.compressToJpeg under Robolectric with a pixel-by-pixel NV21-to-RGB conversion
 * followed by a real Bitmap JPEG encode.
 */
package com.garraro.wlj;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * Stands in for the device's YUV-to-JPEG encoder, which Robolectric lacks (compressToJpeg answers false):
 * converts the NV21 frame to colours and lets Bitmap (graphics mode NATIVE) write the JPEG. A frame smaller
 * than the size it is read as fails, as on a device.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {

    /**
     * The shadowed YuvImage, whose width, height and data are read.
     */
    @RealObject
    private YuvImage mImage;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        int width = mImage.getWidth();
        // frame is the size of the Y plane. NV21 stores interleaved V and U bytes after it, one
        // pair for each 2x2 block of pixels.
        int frame = width * mImage.getHeight();
        byte[] yuv = mImage.getYuvData();
        int[] colours = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int luma = yuv[y * width + x] & 0xff;
                // Example: width 4, height 2, so frame is 8. Pixel (3,1) reads luma at 7 and
                // chroma at 8 + 0*4 + 2 = 10, with V at 10 and U at 11.
                int chroma = frame + (y / 2) * width + (x & ~1);
                int v = (yuv[chroma] & 0xff) - 128;
                int u = (yuv[chroma + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402 * v);
                int g = clamp(luma - 0.344 * u - 0.714 * v);
                int b = clamp(luma + 1.772 * u);
                colours[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(colours, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Keeps the value within 0..255, and the cast truncates: 300 gives 255, -5 gives 0 and 127.9
     * gives 127.
     */
    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }
}
