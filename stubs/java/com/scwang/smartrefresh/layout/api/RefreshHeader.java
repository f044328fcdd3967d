/*
 * Replaces part of SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves: the view shown above the content while pulling down and refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's header also has spinner style and finish callbacks; only these two exist here.
 */
public interface RefreshHeader {

    View getView();

    void onStateChanged(RefreshState state);
}
