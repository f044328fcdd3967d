/*
 * Plain stand-in for the cloud camera SDK's player (com.lechange.opensdk.media.LCOpenSDK_PlayWindow): a black
 * view in the given container, with no picture, since no camera cloud can be reached here. A live play begins at
 * once (onPlayBegan, reported after the call returns, as the SDK reports it). A playback runs as one with no
 * picture: onPlayBegan, then onPlayerTime for each second of the asked span on the main looper, and
 * onPlayFinished at its end; pauseAsync, resumeAsync and seek move that clock. A tap on the window reports
 * onControlClick.
 */
package com.lechange.opensdk.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lechange.opensdk.listener.LCOpenSDK_EventListener;

public class LCOpenSDK_PlayWindow {

    private View mView;
    private int mWinIndex;
    private LCOpenSDK_EventListener mListener;
    private boolean mPlaying;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The playback's span and the second it shows next, in UTC seconds. */
    private long mPlaybackBegin;
    private long mPlaybackEnd;
    private long mPlaybackTime;
    private boolean mBegan;
    private boolean mPaused;
    /** Shows one second of the playback and waits a second for the next, or ends it. */
    private final Runnable mPlaybackTick = new Runnable() {
        @Override
        public void run() {
            if (mPlaybackTime >= mPlaybackEnd) {
                stopRtspPlayback();
                if (mListener != null) {
                    mListener.onPlayFinished(mWinIndex);
                }
                return;
            }
            if (mListener != null) {
                mListener.onPlayerTime(mWinIndex, mPlaybackTime);
            }
            mPlaybackTime++;
            mHandler.postDelayed(this, 1000);
        }
    };
    private final Runnable mPlaybackBegan = new Runnable() {
        @Override
        public void run() {
            mBegan = true;
            if (mListener != null) {
                mListener.onPlayBegan(mWinIndex);
            }
            mPlaybackTick.run();
        }
    };

    public void initPlayWindow(Context context, ViewGroup parent, int winIndex) {
        mWinIndex = winIndex;
        mView = new View(context);
        mView.setBackgroundColor(Color.BLACK);
        parent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void uninitPlayWindow() {
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void openTouchListener() {
        mView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                mListener.onControlClick(mWinIndex, event.getX(), event.getY());
            }
            return true;
        });
    }

    public void playRtspReal(String token, String deviceSn, int streamId, int winIndex) {
        mPlaying = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mPlaying && mListener != null) {
                mListener.onPlayBegan(mWinIndex);
            }
        });
    }

    public void stopRtspReal() {
        mPlaying = false;
    }

    /** Plays from beginMs up to endMs (UTC milliseconds). */
    public void playRtspPlaybackByUtcTime(String token, String deviceSn, int channel, long beginMs, long endMs) {
        stopRtspPlayback();
        mPlaying = true;
        mPlaybackBegin = beginMs / 1000;
        mPlaybackEnd = endMs / 1000;
        mPlaybackTime = mPlaybackBegin;
        mHandler.post(mPlaybackBegan);
    }

    public void stopRtspPlayback() {
        mPlaying = false;
        mBegan = false;
        mPaused = false;
        mHandler.removeCallbacks(mPlaybackBegan);
        mHandler.removeCallbacks(mPlaybackTick);
    }

    public void pauseAsync() {
        if (mPlaying && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mPlaybackTick);
        }
    }

    public void resumeAsync() {
        if (mPlaying && mPaused) {
            mPaused = false;
            mHandler.postDelayed(mPlaybackTick, 1000);
        }
    }

    /** Moves the playback to offsetSeconds after its beginning. */
    public void seek(long offsetSeconds) {
        if (!mPlaying) {
            return;
        }
        mPlaybackTime = mPlaybackBegin + offsetSeconds;
        if (mBegan && !mPaused) {
            mHandler.removeCallbacks(mPlaybackTick);
            mHandler.post(mPlaybackTick);
        }
    }

    /** 0 while a play is open (its sound is silent here), -1 otherwise. */
    public int playAudio() {
        return mPlaying ? 0 : -1;
    }

    public int stopAudio() {
        return mPlaying ? 0 : -1;
    }
}
