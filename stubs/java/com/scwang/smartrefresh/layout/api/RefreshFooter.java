/*
 * Replaces part of SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves: the view shown below the content while pulling up and loading more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's footer has more members, such as spinner style and finish callbacks; only these
 * two exist here.
 */
public interface RefreshFooter {

    View getView();

    /** noMore: every page is loaded. */
    void onStateChanged(RefreshState state, boolean noMore);
}
