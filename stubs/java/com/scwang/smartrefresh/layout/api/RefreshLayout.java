/*
 * Replaces part of SmartRefreshLayout 1.0 (com.scwang.smartrefresh:SmartRefreshLayout), which no registry here
 * serves. Written from the app's callers: what a refresh or load-more listener may tell the layout.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Here these return nothing, while the library's return the layout for chaining and also come in
 * delayed forms.
 */
public interface RefreshLayout {

    /** Ends a refresh. */
    void finishRefresh();

    /** Ends a load-more. */
    void finishLoadmore();

    /** true: every page is loaded, so reaching the end of the list loads no more. */
    void setLoadmoreFinished(boolean finished);
}
