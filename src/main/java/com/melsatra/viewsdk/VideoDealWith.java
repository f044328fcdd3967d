/*
 * Shows a live video stream on a SurfaceView. updateImageVideo queues encoded frames under mLock,
 * and the worker thread started by startRun takes them in order and hands them to VideoCodec.
 * Decoded pixels come back through onBmpColors, which draws them scaled to the surface with
 * optional time and name text. mLock and mCondition guard the queue shared by the caller's thread
 * and the worker, and isRunning stops both. Frames are queued only while running, so startRun must
 * come first.
 */
package com.melsatra.viewsdk;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.SurfaceHolder;

import com.melsatra.jnisdk.InfoMediaData;
import com.fenvoVel.util.LogUtils;
import com.vigocam.lib.VideoCodec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoDealWith implements SurfaceHolder.Callback, Runnable, VideoCodec.VideoCodecCallback {
    private Canvas mCanvas;
    private Matrix mMatrix;
    private SurfaceHolder mHolder;
    private boolean isRunning;
    private boolean isSurfaceViewCanWork;
    /**
     * Once false, later frames are dropped too, until one with nSubSeq 0 arrives.
     */
    private boolean mIsAdd = true;
    /**
     * Frame queue filled by updateImageVideo and drained by run; this class touches it only while
     * holding mLock.
     */
    public LinkedList<InfoMediaData> mInfoMediaDataList = new LinkedList<>();
    private VideoCodec mVideoCodec = new VideoCodec();

    /* 显示图片的宽度和高度 */
    private int mBMWidth;
    private int mBMHeight;
    /* SurfaceView的宽度和高度 */
    private int mSVWidth;
    private int mSVHeight;
    private Paint mPaint;
    private int mTextSize;
    private String mTime;
    private String mName;
    private Lock mLock;
    private Condition mCondition;
    private boolean mShowVideoParams;

    /**
     * One formatter per thread, because SimpleDateFormat is not thread-safe.
     */
    private static final ThreadLocal<SimpleDateFormat> mDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
    };

    /**
     * Last decoded frame as packed colors, mBMWidth by mBMHeight; null before the first frame and
     * after stopRun.
     */
    private int[] mBmpColors;

    public VideoDealWith(SurfaceHolder holder, boolean showVideoParams) {
        mHolder = holder;
        mShowVideoParams = showVideoParams;
        mHolder.addCallback(this);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(0.5f, 1, 1, Color.BLACK);
        mLock = new ReentrantLock();
        mCondition = mLock.newCondition();
        LogUtils.d("ImageSurfaceView", "VideoDealWith mHolder:" + mHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d("ImageSurfaceView", "surfaceCreated");
        isSurfaceViewCanWork = true;
        // Redraws the last frame on the new surface so it isn't blank until the next frame is
        // decoded.
        if (mBmpColors != null) {
            drawImage();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isSurfaceViewCanWork = true;
        LogUtils.d("ImageSurfaceView", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceViewCanWork = false;
        mHolder.removeCallback(this);
        LogUtils.d("ImageSurfaceView", "surfaceDestroyed");
    }

    /**
     * 绘制图片
     */
    private void drawImage() {
        LogUtils.d("ImageSurfaceView", "drawImage isSurfaceViewCanWork:" + isSurfaceViewCanWork);
        // lockCanvas can return null when the surface isn't available, in which case nothing is
        // drawn.
        mCanvas = mHolder.lockCanvas();
        LogUtils.d("ImageSurfaceView", "drawImage mCanvas:" + mCanvas);
        if (mCanvas != null) {
            try {
                LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>>drawImage begin");
                /* 清除背景 */
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // save and restore keep the scaling matrix on the picture only, so the text below
                // is placed in surface pixels.
                mCanvas.save();
                // CENTER keeps the aspect ratio: a 640x480 frame on a 1080x1920 surface scales by
                // min(1.6875, 4) = 1.6875 to 1080x810 and is shifted down 555 pixels.
                mMatrix.setRectToRect(new RectF(0, 0, mBMWidth, mBMHeight), new RectF(0, 0, mSVWidth, mSVHeight), Matrix.ScaleToFit.CENTER);
                mCanvas.setMatrix(mMatrix);
                /* 绘制图片 */
                mCanvas.drawBitmap(mBmpColors, 0, mBMWidth, 0, 0, mBMWidth, mBMHeight, false, null);
                mCanvas.restore();
                if (mShowVideoParams) {
                    // Text size follows the surface width: landscape 1080 wide gives 1080*12/540 =
                    // 24, and portrait 540 wide gives round(21.6) = 22.
                    mTextSize = mSVWidth > mSVHeight ? (int) Math.round(mSVWidth * (12.0 / 540)) : (int) Math.round(mSVWidth * 0.04);
                    mPaint.setTextSize(mTextSize);
                    mPaint.setTextAlign(Paint.Align.LEFT);
                    // The time goes at the top left, and the name is right-aligned to end at 90%
                    // width near the bottom.
                    mCanvas.drawText(mTime, mSVWidth * (1.0f / 20), mSVHeight * (1.0f / 10), mPaint);
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    mCanvas.drawText(mName, mSVWidth * (9.0f / 10), mSVHeight * (9.0f / 10), mPaint);
                }
                LogUtils.i("ImageSurfaceView", "VideoDealWith.clazz--->>> drawImage end");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("ImageSurfaceView", "VideoDealWith.clazz--->>>exception drawImage:" + e);
            } finally {
                /* 解锁画布显示内容 */
                try {
                    // Posting in finally returns the locked canvas even when drawing throws.
                    mHolder.unlockCanvasAndPost(mCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateImageVideo(InfoMediaData mdVideo, String name, int width, int height) {
        mLock.lock();
        if (mdVideo.nSubSeq == 0)
            mIsAdd = true;

        try {
            // Adds while the queue holds 24 or fewer, so it can reach 25. A full queue or a
            // stopped worker drops this frame and clears mIsAdd.
            if (mInfoMediaDataList.size() <= 24 && mIsAdd && isRunning) {
                mInfoMediaDataList.add(mdVideo);
            } else {
                mIsAdd = false;
            }

            String mBMPTime;
            if (mdVideo.tDeviceTime != 0) {
                mDateFormat.get().setTimeZone(TimeZone.getTimeZone("UTC"));
                // tDeviceTime is in seconds and is formatted as UTC, so 60 gives 1970-01-01
                // 00:01:00; zero gives an empty label.
                mBMPTime = mDateFormat.get().format(new Date(mdVideo.tDeviceTime * 1000L));
            } else {
                mBMPTime = "";
            }
            mTime = mBMPTime;
            mName = name;
            mSVWidth = width;
            mSVHeight = height;
            // Wakes a worker waiting in run, even when this frame was dropped.
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void run() {
        // The worker takes the oldest frame under the lock and decodes it after unlocking, so
        // updateImageVideo isn't held up by decoding.
        while (isRunning) {
            mLock.lock();
            InfoMediaData video = null;
            try {
                // The condition is re-checked after every wakeup, and the signal from stopRun with
                // isRunning false ends the wait.
                while (mInfoMediaDataList.isEmpty() && isRunning) {
                    mCondition.await();
                }

                if (!mInfoMediaDataList.isEmpty() && isRunning) {
                    video = mInfoMediaDataList.get(0);
                    mInfoMediaDataList.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mLock.unlock();
            }

            if (video != null && isRunning) {
                mVideoCodec.decode(video.pRawData, video.nRawLen, video.nFlipType);
            }
        }
    }

    public int getAVIWidth() {
        return mBMWidth;
    }

    public int getAVIHeight() {
        return mBMHeight;
    }

    /**
     * Returns the same array the decoder delivered, or null.
     */
    public int[] getPicture() {
        return mBmpColors;
    }

    public void startRun() {
        isRunning = true;
        // Passes this object as the codec callback before the worker begins decoding.
        mVideoCodec.open(this);
        new Thread(this).start();
    }

    public void stopRun() {
        // Clearing isRunning first stops queueing and decoding; the signal then wakes a waiting
        // worker so it sees the flag and exits.
        isRunning = false;
        mVideoCodec.close();
        mBmpColors = null;
        mLock.lock();
        try {
            mInfoMediaDataList.clear();
            mCondition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void onBmpColors(int[] colors, int width, int height) {
        // Frames that arrive while stopped are ignored, so nothing is drawn into a stopped view.
        if (isRunning) {
            mBmpColors = colors;
            mBMWidth = width;
            mBMHeight = height;
            drawImage();
            LogUtils.d("ImageSurfaceView", "onBmpColors--->>>>mSVWidth:" + mSVWidth + ",mSVHeight:" + mSVHeight + ",mBMWidth:" + mBMWidth + ",mBMHeight:" + mBMHeight);
        }
    }
}
