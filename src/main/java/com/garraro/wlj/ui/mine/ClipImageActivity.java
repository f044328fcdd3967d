/*
 * Loads the picture given as the intent's data, shows it, and on confirm writes a square crop and
 * returns its file Uri. onCreate decodes a downsampled bitmap and finishes with RESULT_CANCELED if
 * that fails. OnClick either cancels, or calls saveClip and returns RESULT_OK with the Uri, and
 * both paths end the activity.
 */
package com.garraro.wlj.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture given as the intent's data to the square in the frame (the picture's centre,
 * as the frame shows it) and returns the avatar file's Uri as the result's data.
 */
public class ClipImageActivity extends BaseActivity {

    /** The largest side decoded, so a camera photo fits in memory. */
    private static final int MAX_DECODE_SIZE = 1080;
    /** Side of the returned avatar in pixels. */
    private static final int AVATAR_SIZE = 300;

    ImageView mIvClipImage;

    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        ButterKnife.bind(this);
        mBitmap = loadBitmap(getIntent().getData());
        if (mBitmap == null) {
            MyApplication.showToast("图片加载失败");
            setResult(RESULT_CANCELED);
            finish();
            // Returning here keeps setImageBitmap from running with a null bitmap.
            return;
        }
        mIvClipImage.setImageBitmap(mBitmap);
    }

    /**
     * Both buttons reach this method through the view binding, and the view id chooses the result.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clip_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_clip_sure:
                Uri uri = saveClip();
                if (uri == null) {
                    MyApplication.showToast("图片保存失败");
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK, new Intent().setData(uri));
                }
                finish();
                break;
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the picture's size into options; no pixels are decoded.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits. For a 4000x3000 photo the longer
            // side goes 4000, 2000, then 1000, which is within 1080 at inSampleSize 4, so about
            // 1000x750 is decoded.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes the centred square, scaled to AVATAR_SIZE, as a JPEG in the cache; a new name each
     * time, so an image cache never shows the previous avatar.
     */
    private Uri saveClip() {
        // The square's side is the shorter side. For 1000x750 it is 750, taken from x = 125, y =
        // 0.
        int size = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - size) / 2, (mBitmap.getHeight() - size) / 2, size, size);
        // Scaled to 300x300 with filtering, whatever the size of the crop.
        Bitmap avatar = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
        File file = new File(getExternalCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90.
            avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure returns null, which OnClick reports before returning
            // RESULT_CANCELED.
            return null;
        }
        return Uri.fromFile(file);
    }
}
