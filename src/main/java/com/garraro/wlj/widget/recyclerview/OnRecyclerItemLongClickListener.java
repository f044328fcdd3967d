/*
 * Callback for a long-pressed list item, giving view, item, position and type.
 */
package com.garraro.wlj.widget.recyclerview;

import android.view.View;

/**
 * 列表项长按事件接口
 */
public interface OnRecyclerItemLongClickListener<RI extends BaseRecyclerItem> {
    void onItemLongClick(View view, RI item, int itemPos, int viewType);
}
