/*
 * Supplies a list of seven fixed group names and marks one of them as selected. setSelectPosition
 * stores the index and redraws every row. getView then compares each row's position with that
 * index to choose its colours. Rows are reused through the TextView kept as the view's tag.
 */
package com.garraro.wlj.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;

/**
 * The function groups beside the editor's grid, as on the community page. Only group 0, property
 * services, has functions yet. The selected group is drawn on white in the title colour.
 */
public class FunctionEditGroupAdapter extends BaseAdapter {

    /**
     * The order is fixed, and an index into this array is both the row position and the item id.
     */
    private String[] mData = {"物业服务", "生活中心", "教育中心", "健康医疗", "信息科技", "全屋定制", "联盟商家"};

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Starts at 0, so the first group is highlighted before any selection. Any int is accepted,
     * and a value outside 0..6 highlights no row.
     */
    private int mSelectPosition = 0;

    public FunctionEditGroupAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvGroup;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.function_edit_group_item, parent, false);
            tvGroup = convertView.findViewById(R.id.tv_group_name);
            // The TextView is stored as the tag so a recycled row can skip findViewById.
            convertView.setTag(tvGroup);
        } else {
            tvGroup = (TextView) convertView.getTag();
        }
        tvGroup.setText(mData[position]);
        // Both branches set background and text colour, because a recycled view still carries the
        // colours of the row it showed before. For example, after setSelectPosition(2) row 2 turns
        // white, and a reused view that had been the selected row gets the page colour back.
        if (position == mSelectPosition) {
            tvGroup.setBackgroundColor(Color.WHITE);
            tvGroup.setTextColor(mContext.getResources().getColor(R.color.main_title_bar_color));
        } else {
            tvGroup.setBackgroundColor(mContext.getResources().getColor(R.color.main_bg_color));
            tvGroup.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
