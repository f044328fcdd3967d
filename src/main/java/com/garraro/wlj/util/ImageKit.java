/*
 * Small bitmap helpers: look up a mipmap resource id by name, and build new bitmaps that have
 * rounded corners or are rotated and optionally mirrored. Each result is a fresh bitmap, and the
 * input is only read.
 */
package com.garraro.wlj.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片工具类
 */
public class ImageKit {

    /**
     * 按名称取mipmap资源id，没有该图片时返回0
     */
    public static int getMipmapImageSrcIdByName(String name) {
        Context context = ContextUtil.getContext();
        // getIdentifier returns 0 when the app package has no mipmap with that name, so callers
        // must check for 0 before using the id.
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * 圆角图片
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap, int radius) {
        // The output has the same size as the source and uses ARGB_8888, so the cut-off corners
        // stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // radius is in pixels and is used for both corner axes; the shader paints source pixels
        // only inside the rounded rectangle.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * 旋转图片
     *
     * @param angle  旋转角度
     * @param mirror 是否再左右翻转（前置摄像头）
     */
    public static Bitmap rotaingImageView(int angle, boolean mirror, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Rotation comes first and the flip second, so the mirror is applied to the already
        // rotated image; turning a 400x300 bitmap by 90 yields 300x400.
        matrix.postRotate(angle);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
