/*
 * A SeekBar whose touch handling can be switched off at run time, so progress then changes only
 * through code.
 */
package com.garraro.wlj.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 录像进度条，可设置是否允许拖动
 */
public class RecoderSeekBar extends SeekBar {

    /**
     * Starts true, so the bar acts as a plain SeekBar until setCanTouchAble(false) is called.
     */
    private boolean mCanTouchAble = true;

    public RecoderSeekBar(Context context) {
        super(context);
    }

    public RecoderSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecoderSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCanTouchAble(boolean canTouchAble) {
        mCanTouchAble = canTouchAble;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, false is returned without calling super. The bar then consumes no
        // touches, the thumb never moves from a drag, and the event goes on to the parents.
        return mCanTouchAble && super.onTouchEvent(event);
    }
}
