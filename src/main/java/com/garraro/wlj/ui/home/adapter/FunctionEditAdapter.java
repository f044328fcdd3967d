/*
 * Turns a list of FunctionItem into grid cells that show an icon, a name and an optional added or
 * unadded status badge. Callers set the list with setData and toggle the badge with
 * setShowAddIcon, and getView reads both each time it binds a row.
 */
package com.garraro.wlj.ui.home.adapter;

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

public class FunctionEditAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<FunctionItem> mData;

    private boolean mShowAddIcon;

    public FunctionEditAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * setData must be called before the adapter is shown, because getCount and getView dereference
     * mData without a null check.
     */
    public void setData(List<FunctionItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<FunctionItem> getData() {
        return mData;
    }

    /**
     * Does not notify, so the change shows only when rows are next bound, for example after
     * setData or notifyDataSetChanged.
     */
    public void setShowAddIcon(boolean showAddIcon) {
        mShowAddIcon = showAddIcon;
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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is passed in; its child views are
        // cached in a ViewHolder kept as the row's tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_menu_grid, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.desc);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.pic);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionItem item = mData.get(position);

        if (item.isAdd()) {
            holder.iv_add.setBackgroundResource(R.mipmap.function_edit_status_added);
        } else {
            holder.iv_add.setBackgroundResource(R.mipmap.function_edit_status_unadded);
        }

        holder.iv_add.setVisibility(mShowAddIcon ? View.VISIBLE : View.GONE);
        // The item's icon name is resolved directly to a mipmap resource id through ImageKit.
        holder.iv_icon.setImageResource(ImageKit.getMipmapImageSrcIdByName(item.getIcon()));
        holder.tv_name.setText(item.getName());
        return convertView;
    }


    static class ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon, iv_add;
    }
}
