/*
 * Cycles an adapter's items with two child views whose roles swap on each tick. The front view
 * shows the current item, and the back view is filled with the next one and slides up from below
 * while the front slides out the top. A self-reposting runnable drives a tick every INTERVAL ms
 * once start() is called; detaching cancels it and reattaching reschedules it. setAdapter must
 * come before start, and any data change rebuilds both views and goes back to the first item.
 */
package com.garraro.wlj.widget.VerticalBannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 竖向滚动轮播：每隔一段时间，下一条从下方滚入替换当前条
 */
public class VerticalBannerView extends FrameLayout {

    /**
     * Milliseconds between ticks; each slide uses ANIM_DURATION of that time.
     */
    private static final long INTERVAL = 4000;
    private static final long ANIM_DURATION = 500;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /**
     * Index of the item in the front view, wrapping at the adapter's count.
     */
    private int mPosition;
    private boolean mIsStarted;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            // Reposts itself after each tick, so the loop runs until its callbacks are removed.
            postDelayed(this, INTERVAL);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        // From here on, adapter data changes rebuild the views through setupViews.
        mAdapter.setOnDataChanged(this::setupViews);
        setupViews();
    }

    /**
     * 开始轮播（多于一条时才滚动）
     */
    public void start() {
        // mIsStarted is never cleared, so repeat calls post nothing more. Only onAttachedToWindow
        // reschedules the timer.
        if (!mIsStarted) {
            mIsStarted = true;
            postDelayed(mScrollTask, INTERVAL);
        }
    }

    @SuppressWarnings("unchecked")
    private void setupViews() {
        // Old children are dropped and the banner restarts at item 0.
        removeAllViews();
        mPosition = 0;
        if (mAdapter.getCount() == 0) {
            return;
        }
        mFirstView = mAdapter.getView(this);
        mSecondView = mAdapter.getView(this);
        mAdapter.setItem(mFirstView, mAdapter.getItem(0));
        // The front view is added last so it draws on top. The back view stays GONE until the
        // first slide.
        addView(mSecondView);
        addView(mFirstView);
        mSecondView.setVisibility(GONE);
    }

    @SuppressWarnings("unchecked")
    private void scrollToNext() {
        // With one item, or before setupViews has built two children, nothing moves, but the task
        // keeps rescheduling.
        if (mAdapter == null || mAdapter.getCount() < 2 || getChildCount() < 2) {
            return;
        }
        // With 3 items the front index goes 0, 1, 2, 0, and so on.
        mPosition = (mPosition + 1) % mAdapter.getCount();
        final View current = mFirstView;
        final View next = mSecondView;
        mAdapter.setItem(next, mAdapter.getItem(mPosition));
        int height = getHeight();
        next.setVisibility(VISIBLE);
        // The incoming view starts one full banner height below and moves to 0. Over the same 500
        // ms the outgoing view moves to -height.
        next.setTranslationY(height);
        next.animate().translationY(0).setDuration(ANIM_DURATION).start();
        current.animate().translationY(-height).setDuration(ANIM_DURATION).withEndAction(() -> {
            // Once it is off screen, the old front view is hidden and its offset reset, so it can
            // come in again as the next incoming view.
            current.setVisibility(GONE);
            current.setTranslationY(0);
        }).start();
        // The roles swap at once, not at animation end, so the next tick fills the view that has
        // just slid out.
        mFirstView = next;
        mSecondView = current;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick loop so that a detached banner keeps nothing posted.
        removeCallbacks(mScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks are removed first, so an attach with no detach before it cannot leave two
        // loops running.
        if (mIsStarted) {
            removeCallbacks(mScrollTask);
            postDelayed(mScrollTask, INTERVAL);
        }
    }
}
