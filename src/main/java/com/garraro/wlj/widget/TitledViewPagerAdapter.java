/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view is added to the container when
 * the pager asks for its page and removed when the pager drops it. The view itself is the key
 * object the pager tracks.
 */
package com.garraro.wlj.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 由一组View构成的分页，每页的标题依页序
 */
public class TitledViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;
    private String[] mTitles;

    /**
     * The list and array are kept as given. titles needs at least as many entries as views, or
     * getPageTitle throws for the later pages.
     */
    public TitledViewPagerAdapter(List<View> views, String... titles) {
        mViews = views;
        mTitles = titles;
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
        // The same View instance comes back every time its page is instantiated, so destroyItem
        // must have removed it from the container first.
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
        // The title is picked by page index alone, so titles[i] belongs to views.get(i).
        return mTitles[position];
    }
}
