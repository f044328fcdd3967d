/*
 * Left-hand group list for device management, one row per fixed group name. The row at
 * mSelectPosition is drawn on white in the title-bar text color, and all other rows use the page
 * background. setSelectPosition moves the highlight and redraws every row.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;

/**
 * 设备管理左侧的设备分组，选中的分组高亮
 */
public class ZGDevListGroupAdapter extends BaseAdapter {

    /**
     * In the order of ZGDevManagerActivity.getDevListByType: position 4 gathers the appliances
     * (air conditioners, fresh air, floor heating, media, air cleaners).
     */
    private static final String[] GROUPS = {"灯光", "窗帘", "门锁", "红外设备", "家电", "安防", "其他"};

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Defaults to 0, so the first group is highlighted until setSelectPosition is called. A value
     * outside 0 to 6 highlights no row.
     */
    private int mSelectPosition;

    public ZGDevListGroupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return GROUPS.length;
    }

    @Override
    public Object getItem(int position) {
        return GROUPS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.zg_dev_group_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_zg_dev_group_name);
        tvName.setText(GROUPS[position]);
        // Text and background colors are set on both branches, so a recycled row never keeps an
        // old highlight.
        boolean selected = position == mSelectPosition;
        tvName.setTextColor(mContext.getResources().getColor(selected ? R.color.main_title_bar_color : R.color.house_hold_online));
        convertView.setBackgroundColor(selected ? Color.WHITE : mContext.getResources().getColor(R.color.main_bg_color));
        return convertView;
    }
}
