/*
 * Callback for a tapped list item, giving view, item, position and type.
 */
package com.garraro.wlj.widget.recyclerview;

import android.view.View;

/**
 * 列表项单击事件接口
 */
public interface OnRecyclerItemClickListener<RI extends BaseRecyclerItem> {
    void onItemClick(View view, RI item, int itemPos, int viewType);
}
