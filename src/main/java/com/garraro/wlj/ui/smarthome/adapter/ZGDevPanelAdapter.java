/*
 * Pager adapter for the device panels. It passes the views and eight fixed titles to
 * TitledViewPagerAdapter, so callers must supply the views in the same order as these titles.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.view.View;

import com.garraro.wlj.widget.TitledViewPagerAdapter;

import java.util.List;

/**
 * 家居设备面板分页，每页一类设备，标题依页序: lights, curtains, air conditioners, fresh air, floor
 * heating, media, air cleaners, then the room's other devices (cameras).
 */
public class ZGDevPanelAdapter extends TitledViewPagerAdapter {

    public ZGDevPanelAdapter(List<View> views) {
        super(views, "灯光", "窗帘", "空调", "新风", "地暖", "影音", "净化器", "其他");
    }
}
