/*
 * Loads images into ImageViews through Glide, either as given or resized and cut to a circle. The
 * circular path converts the requested dp size to pixels, asks Glide for that size and applies
 * CircleTransform. CircleTransform centre-crops the loaded bitmap to a square and paints it inside
 * a circle.
 */
package com.garraro.wlj.util.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载（Glide），地址可以是网址或本地文件路径
 */
public class ImageLoader {

    public static void loadAll(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    public static void loadAll(MyGlideUrl url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 圆形图片
     *
     * @param width  宽(dp)
     * @param height 高(dp)
     */
    public static void loadWithCircle(String path, ImageView imageView, int width, int height) {
        Context context = imageView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are truncated to whole pixels: 48 dp at density 2.75 gives 132.
        Glide.with(context).load(path)
                .override((int) (width * density), (int) (height * density))
                .bitmapTransform(new CircleTransform(context))
                .into(imageView);
    }

    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Crops around the centre on the shorter side: a 200x100 bitmap gives size 100 with x
            // 50 and y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
            // ARGB_8888 keeps the area outside the circle transparent.
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            // The circle fills the square; for size 100 the centre is (50, 50) and the radius is
            // 50.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so it must change whenever the transform's
            // output changes.
            return "ImageLoader.CircleTransform";
        }
    }
}
