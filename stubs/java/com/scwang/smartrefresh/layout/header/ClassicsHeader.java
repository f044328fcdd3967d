/*
 * Replaces part of SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves: the plain text header ("下拉可以刷新" ... "正在刷新...").
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Text only here; the library's header also shows an arrow, a progress image and the last update
 * time.
 */
public class ClassicsHeader extends FrameLayout implements RefreshHeader {

    private final TextView mTitle;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#666666"));
        mTitle.setGravity(Gravity.CENTER);
        int height = (int) (60 * getResources().getDisplayMetrics().density);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        onStateChanged(RefreshState.None);
    }

    public ClassicsHeader setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitle.setText("正在刷新...");
                break;
            // There is no text for a finished refresh here, while the library shows one when
            // refreshing ends.
            default:
                mTitle.setText("下拉可以刷新");
                break;
        }
    }
}
