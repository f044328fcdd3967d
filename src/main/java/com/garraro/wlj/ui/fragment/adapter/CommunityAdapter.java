/*
 * Feeds a grid from a list of function items. Each cell is inflated once, with its name and icon
 * views cached in a ViewHolder stored as the view's tag. The cell is then refilled for whichever
 * position the grid asks for, with the icon looked up by the name the item carries.
 */
package com.garraro.wlj.ui.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.util.ImageKit;

import java.util.List;

/**
 * Grid of the community page's functions, each with its icon and name.
 */
public class CommunityAdapter extends BaseAdapter {

    private List<FunctionItem> mData;

    private LayoutInflater mInflater;

    public CommunityAdapter(List<FunctionItem> data, Context context) {
        // The list is kept, not copied, so changes to it appear only after the grid is told the
        // data changed; a null list makes getCount throw.
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell already carries its holder as tag, so findViewById runs once per cell,
        // not once per position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_menu_grid, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.desc);
            holder.iv_icon = convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionItem item = mData.get(position);
        // Both views are set on every call, since a recycled cell still shows the previous
        // position's icon and name.
        holder.iv_icon.setImageResource(ImageKit.getMipmapImageSrcIdByName(item.getIcon()));
        holder.tv_name.setText(item.getName());
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon;
    }
}
