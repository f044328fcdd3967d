/*
 * Supplies data and views to VerticalBannerView. The banner calls getView to build its two row
 * views and setItem to fill one with an item. It also registers a callback so that setData
 * rebuilds it.
 */
package com.garraro.wlj.widget.VerticalBannerView;

import android.view.View;

import java.util.List;

/**
 * 竖向轮播的数据适配器
 */
public abstract class BaseBannerAdapter<T> {

    private List<T> mDatas;
    /**
     * Set by VerticalBannerView.setAdapter. Until then it is null, so setData before attaching
     * only swaps the list.
     */
    private Runnable mOnDataChanged;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    /**
     * 替换数据并刷新轮播（保存的是传入列表本身）
     */
    public void setData(List<T> datas) {
        mDatas = datas;
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    public int getCount() {
        // A null list counts as empty, which makes the banner show nothing.
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        // Throws on a null list or an index out of range; the banner checks getCount before
        // calling.
        return mDatas.get(position);
    }

    /**
     * Package-private, so only the banner in this package registers itself.
     */
    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }

    /**
     * 创建一条轮播的视图
     */
    public abstract View getView(VerticalBannerView parent);

    /**
     * 把数据填到视图上
     */
    public abstract void setItem(View view, T data);
}
