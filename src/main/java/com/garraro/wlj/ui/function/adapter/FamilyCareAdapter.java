/*
 * Shows the household members with name, mobile and a care icon chosen by careMember, over the
 * same bean objects the caller passed in. The caller changes careMember on those beans, calls
 * notifyDataSetChanged to redraw, and reads the result back through getData, which returns the
 * adapter's own list. The static setListViewHeightBasedOnChildren measures every row to give a
 * ListView the height of all its rows.
 */
package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.MemberWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲人关怀：房屋成员及是否被关怀（careMember "1" 关怀）
 */
public class FamilyCareAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<MemberWrapperBean.HouseholdsBean> mData = new ArrayList<>();

    public FamilyCareAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows the members of dataList; the beans are shared, so a careMember change made on them
     * shows after notifyDataSetChanged and is what getData returns.
     */
    public void setData(List<MemberWrapperBean.HouseholdsBean> dataList) {
        mData.clear();
        mData.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<MemberWrapperBean.HouseholdsBean> getData() {
        // Returns the live list, not a copy: changes to it alter the rows at the next redraw.
        return mData;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.family_care_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.tvMobile = (TextView) convertView.findViewById(R.id.tv_member_mobile);
            holder.vCare = convertView.findViewById(R.id.iv_care);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberWrapperBean.HouseholdsBean bean = mData.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvMobile.setText(bean.getMobile());
        // Only the string "1" shows the cared icon; any other value, null included, shows the
        // other icon.
        holder.vCare.setBackgroundResource("1".equals(bean.getCareMember())
                ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
        return convertView;
    }

    /**
     * Sets the list's height to that of all its rows, so that every row shows at once.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Does nothing when no adapter is set, so it must run after setAdapter, and again after
        // each data change to stay correct.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built with a null convertView, so it is a fresh view. It is measured with a
        // 0 spec, which is MeasureSpec.UNSPECIFIED, so it takes its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: for example, 3 rows of 120 px with a 2 px divider give
        // 360 + 2 × 2 = 364.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    static class ViewHolder {
        private TextView tvName;
        private TextView tvMobile;
        private View vCare;
    }
}
