/*
 * Replaces part of SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves. Written from the app's callers: the states a header or footer shows.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum has more states, such as cancel and finish states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
