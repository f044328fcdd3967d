/*
 * Fixed two-row adapter for the smart-home entrance dialog; each row takes the icon and the name
 * at its position from two parallel arrays.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.R;

/**
 * 智能家居入口弹窗：0 设备管理，1 场景管理
 */
public class ZGSelectEntranceAdapter extends BaseAdapter {

    private static final String[] NAMES = {"设备管理", "场景管理"};
    /**
     * Parallel to NAMES: index i gives row i's icon. getCount uses NAMES alone, so both arrays
     * must keep the same length and order.
     */
    private static final int[] ICONS = {R.mipmap.icon_light, R.mipmap.house_hold_scene_1};

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row. Both views are set on every call, so a
            // reused row always shows the current position.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zg_select_entrance_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_zg_select_entrance_icon)).setImageResource(ICONS[position]);
        ((TextView) convertView.findViewById(R.id.tv_zg_select_entrance_name)).setText(NAMES[position]);
        return convertView;
    }
}
