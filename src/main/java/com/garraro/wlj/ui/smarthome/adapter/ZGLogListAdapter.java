/*
 * Two-page pager adapter: the views passed in are the pages, and the first two titles go to them
 * in order.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.view.View;

import com.garraro.wlj.widget.TitledViewPagerAdapter;

import java.util.List;

/**
 * 家居日志分页：操作日志、报警记录
 */
public class ZGLogListAdapter extends TitledViewPagerAdapter {

    public ZGLogListAdapter(List<View> views) {
        super(views, "操作日志", "报警记录");
    }
}
