/*
 * Feeds a grid of 16 scene icons, one per position, and draws a border behind the one whose
 * position equals the selected index; calling setSelect repaints the grid so the border moves.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garraro.wlj.R;
import com.garraro.wlj.data.ProcessType;

/**
 * 场景图标选择：16 个场景图标，位置即图标序号，选中的一个带边框
 */
public class ZGSelectIconAdapter extends BaseAdapter {

    private static final int ICON_COUNT = 16;

    private LayoutInflater mInflater;
    /**
     * Selected position; it starts at 0, so the first icon is bordered until setSelect is called.
     */
    private int mSelect;

    public ZGSelectIconAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setSelect(int position) {
        mSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ICON_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return ProcessType.getHouseholdSceneIcon(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.zg_select_icon_item, parent, false);
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_zg_scene_icon);
        ivIcon.setImageResource(ProcessType.getHouseholdSceneIcon(position));
        // Unselected rows get background 0 because a recycled convertView may still carry the
        // border from a row that was selected before.
        ivIcon.setBackgroundResource(position == mSelect ? R.drawable.round_5_rectangle_main_color_border : 0);
        return convertView;
    }
}
