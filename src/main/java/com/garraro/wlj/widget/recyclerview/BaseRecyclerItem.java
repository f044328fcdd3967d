package com.garraro.wlj.widget.recyclerview;

/**
 * 列表项基本信息接口
 */
public interface BaseRecyclerItem {

    /**
     * 获得列表项类型
     */
    int getViewType();

    /**
     * 获得列表项唯一Id
     */
    long getItemId();

}
