/*
 * Backs a fixed two-row list of member-adding choices, each row showing an icon and its label in
 * the shared select-entrance item layout. Count, items and icon choice all come from the constant
 * array, so no data is ever set.
 */
package com.garraro.wlj.ui.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;

public class AddMemberAdapter extends BaseAdapter {
    /**
     * Order matters: getView gives index 0 the phone icon and every other entry the ID icon.
     */
    private String[] mData = {"添加普通成员", "添加无手机号成员"};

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.zg_select_entrance_item, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_zg_select_entrance_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_zg_select_entrance_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label is compared by string equality with the first entry. The background is set on
        // every bind, so a recycled row never keeps the other icon.
        if (mData[position].equals(mData[0]))
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_phone_add);
        else
            holder.ivIcon.setBackgroundResource(R.mipmap.icon_id_add);
        holder.tvName.setText(mData[position]);
        return convertView;

    }

    static class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
    }
}
