/*
 * Replaces StickyHeaderLayout of GroupedRecyclerViewAdapter (com.donkingliang:GroupedRecyclerViewAdapter), which
 * no registry here serves for the support library. The app only shows or hides it around its list, so it is a
 * plain FrameLayout.
 */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Lays out its children as a plain FrameLayout and never pins group headers at the top while the
 * list scrolls, as the library's layout does.
 */
public class StickyHeaderLayout extends FrameLayout {

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
