/*
 * Backs the community phone book ListView. setData appends a page of department and number
 * entries, clearData empties the list without redrawing, and getView recycles rows through a
 * ViewHolder cached in each row's tag.
 */
package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.CommunityPhoneWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区电话簿：部门和电话
 */
public class CommunityPhoneAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Grows page by page; only clearData removes entries.
     */
    private List<CommunityPhoneWrapperBean.CommunityPhoneBean> mData = new ArrayList<>();

    public CommunityPhoneAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends a page to the rows shown. Call clearData first to start over.
     */
    public void setData(List<CommunityPhoneWrapperBean.CommunityPhoneBean> dataList) {
        // A null page appends nothing but still redraws, which is how a list emptied by clearData
        // gets shown.
        if (dataList != null) {
            mData.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify the list; the next setData does.
     */
    public void clearData() {
        mData.clear();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two labels looked up once; recycled rows take the labels
        // from the tag, so only the text is set for each position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.community_phone_item, null);
            holder = new ViewHolder();
            holder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tv_phone_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityPhoneWrapperBean.CommunityPhoneBean bean = mData.get(position);
        holder.tvDepartment.setText(bean.getDepartment());
        // Both values are shown as given, with no formatting of the number.
        holder.tvPhoneNumber.setText(bean.getPhoneNumber());
        return convertView;
    }

    static class ViewHolder {
        private TextView tvDepartment;
        private TextView tvPhoneNumber;
    }
}
