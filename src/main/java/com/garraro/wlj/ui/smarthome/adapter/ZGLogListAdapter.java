package com.garraro.wlj.ui.smarthome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 家居日志分页：操作日志、报警记录
 */
public class ZGLogListAdapter extends PagerAdapter {

    private static final String[] TITLES = {"操作日志", "报警记录"};

    private List<View> mViews;

    public ZGLogListAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
