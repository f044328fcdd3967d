package com.garraro.wlj.ui.smarthome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 家居设备面板分页，每页一类设备，标题依页序
 */
public class ZGDevPanelAdapter extends PagerAdapter {

    /**
     * The page order of the smart-home screens: lights, curtains, air conditioners, fresh air,
     * floor heating, media, air cleaners, then the room's other devices (cameras).
     */
    private static final String[] TITLES = {"灯光", "窗帘", "空调", "新风", "地暖", "影音", "净化器", "其他"};

    private List<View> mViews;

    public ZGDevPanelAdapter(List<View> views) {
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
