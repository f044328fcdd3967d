/*
 * Plain stand-in for the cloud camera SDK's player (com.lechange.opensdk.media.LCOpenSDK_PlayWindow): a black
 * view in the given container, with no stream, since no camera cloud can be reached here. A live play begins at
 * once (onPlayBegan, reported after the call returns, as the SDK reports it); a tap on the window reports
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

    public void playRtspPlaybackByUtcTime(String token, String deviceSn, int channel, long beginMs, long endMs) {
        mPlaying = true;
    }

    public void stopRtspPlayback() {
        mPlaying = false;
    }

    public void pauseAsync() {
    }

    public void resumeAsync() {
    }

    public void seek(long offsetSeconds) {
    }

    /** 0 while a play is open (its sound is silent here), -1 otherwise. */
    public int playAudio() {
        return mPlaying ? 0 : -1;
    }

    public int stopAudio() {
        return mPlaying ? 0 : -1;
    }
}
