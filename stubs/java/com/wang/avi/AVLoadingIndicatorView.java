/*
 * Replaces AVLoadingIndicatorView (com.wang.avi:library), which no registry here serves. Written from the app's
 * callers: a spinning arc that show()/hide() switch on and off, smoothly with smoothToShow()/smoothToHide().
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one turning arc, where the library draws a chosen indicator, pulsing balls by default.
 */
public class AVLoadingIndicatorView extends View {

    private static final long ROUND_MILLIS = 1000;
    private static final long FADE_MILLIS = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArc = new RectF();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows and hides at once, while the library's show and hide wait a short minimum delay and
     * showing time.
     */
    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    public void hide() {
        animate().cancel();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        animate().cancel();
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(FADE_MILLIS).start();
    }

    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        mArc.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float start = 360f * (SystemClock.uptimeMillis() % ROUND_MILLIS) / ROUND_MILLIS;
        canvas.drawArc(mArc, start, 270, false, mPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
