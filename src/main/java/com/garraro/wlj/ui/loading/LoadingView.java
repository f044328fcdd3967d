/*
 * Builds its whole look in code: a rounded, dark box centred in the frame, holding a spinner, a
 * round mark and a line of text. showLoading and showMark each hide the other one of spinner and
 * mark, so exactly one of them is visible. The text below is separate and changes only through
 * setText. A new view starts in the loading state with empty text.
 */
package com.garraro.wlj.ui.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载提示：转圈加载中，或显示成功/失败的标记，下方一行文字
 */
public class LoadingView extends FrameLayout {

    private ProgressBar mProgressBar;
    private TextView mTvMark;
    private TextView mTvText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every size is a dp value times density. At density 2, the 16 dp padding is 32 px, the
        // corner radius 16 px and the mark 80 px square.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (16 * density);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The leading CC is the alpha, so the box is partly see-through.
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        int markSize = (int) (40 * density);
        mProgressBar = new ProgressBar(context);
        // Spinner and mark share one size, so switching between them leaves the box the same size.
        box.addView(mProgressBar, new LinearLayout.LayoutParams(markSize, markSize));

        mTvMark = new TextView(context);
        mTvMark.setGravity(Gravity.CENTER);
        mTvMark.setTextColor(Color.WHITE);
        mTvMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mTvMark.setVisibility(GONE);
        // Hidden until showSuccess or showFail is called.
        box.addView(mTvMark, new LinearLayout.LayoutParams(markSize, markSize));

        mTvText = new TextView(context);
        mTvText.setTextColor(Color.WHITE);
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvText.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(mTvText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(String text) {
        mTvText.setText(text);
    }

    public void showLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mTvMark.setVisibility(GONE);
    }

    public void showSuccess() {
        showMark("✓", Color.parseColor("#2E9E4F"));
    }

    public void showFail() {
        showMark("✕", Color.parseColor("#D03B3B"));
    }

    private void showMark(String mark, int color) {
        mProgressBar.setVisibility(GONE);
        // A new oval is made each time, so the previous mark's colour is not carried over, and the
        // square TextView is drawn as a circle.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        mTvMark.setBackground(circle);
        mTvMark.setText(mark);
        mTvMark.setVisibility(VISIBLE);
    }
}
