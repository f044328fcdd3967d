/*
 * A RecyclerView that passes every attached child to a CircularHorizontalMode after each layout
 * pass and each scroll step, so the children's transforms follow their current positions. With no
 * mode set it behaves as a plain RecyclerView.
 */
package com.garraro.wlj.widget.circlerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 按显示模式摆放子项的RecyclerView，滚动和布局后重新摆放
 */
public class CircleRecyclerView extends RecyclerView {

    private CircularHorizontalMode mViewMode;

    public CircleRecyclerView(Context context) {
        super(context);
    }

    public CircleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewMode(CircularHorizontalMode mode) {
        mViewMode = mode;
        // Applies at once to children that are already laid out.
        applyViewMode();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super, so the children already have their final left and right edges.
        applyViewMode();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Scrolling moves the children, so each one's distance from the centre is recomputed on
        // every scroll step.
        applyViewMode();
    }

    private void applyViewMode() {
        if (mViewMode == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // The mode reads the child's edges relative to this view and sets only its
            // translationY and scale.
            mViewMode.applyToView(getChildAt(i), this);
        }
    }
}
