/*
 * Replaces part of SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves: the plain text footer ("上拉加载更多" ... "全部加载完成").
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Text only here; the library's footer also shows an arrow and a progress image beside the text.
 */
public class ClassicsFooter extends FrameLayout implements RefreshFooter {

    private final TextView mTitle;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#666666"));
        mTitle.setGravity(Gravity.CENTER);
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        onStateChanged(RefreshState.None, false);
    }

    public ClassicsFooter setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state, boolean noMore) {
        if (noMore) {
            mTitle.setText("全部加载完成");
            return;
        }
        switch (state) {
            case ReleaseToLoad:
                mTitle.setText("释放立即加载");
                break;
            case Loading:
                mTitle.setText("正在加载...");
                break;
            // Every other state falls back to the pull text, while the library also shows its own
            // texts when loading finishes or fails.
            default:
                mTitle.setText("上拉加载更多");
                break;
        }
    }
}
