/*
 * Shows visitor records with the visitor's name, the current house's community and either an
 * apply-time row or an arrive-time row. setData appends to the held list rather than replacing it,
 * so callers call clearData first when the list should start over. setVisitorType picks which time
 * row every item shows. It does not refresh by itself, so the change appears on the next rebind,
 * such as the one setData triggers.
 */
package com.garraro.wlj.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.VisitorRecordWrapperBean;
import com.garraro.wlj.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;

public class MyVisitorsListAdapter extends BaseAdapter {
    final private LayoutInflater mInflater;
    List<VisitorRecordWrapperBean.VisitorRecordBean> mData = new ArrayList<>();

    public MyVisitorsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<VisitorRecordWrapperBean.VisitorRecordBean> list) {
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the view is not told the list shrank until a later
     * setData refreshes it.
     */
    public void clearData() {
        mData.clear();
    }

    private boolean mIsArrive;
    public void setVisitorType(boolean isArrive){
        mIsArrive = isArrive;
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
            convertView = mInflater.inflate(R.layout.mine_visitor_item, null);
            holder = new ViewHolder();
            holder.tvVisitorName = convertView.findViewById(R.id.tv_visitor_name);
            holder.tvApplyTime = convertView.findViewById(R.id.tv_apply_time);
            holder.tvVisitorAddress = convertView.findViewById(R.id.tv_visitor_address);
            holder.tvArriveTime = convertView.findViewById(R.id.tv_arrive_time);
            holder.rlApplyTime = convertView.findViewById(R.id.rl_apply_time);
            holder.rlArriveTime = convertView.findViewById(R.id.rl_arrive_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VisitorRecordWrapperBean.VisitorRecordBean bean = mData.get(position);
        holder.tvVisitorName.setText(bean.getVisitorName());
        // Both times are formatted on every bind regardless of mode; the visibility switch below
        // decides which one the user sees.
        holder.tvApplyTime.setText(TimeFormat.timeStamp2Date(bean.getStartTime(), "yyyy-MM-dd HH:mm"));
        // Every row shows the same address, taken from the current house at bind time rather than
        // from the record.
        holder.tvVisitorAddress.setText(AppConfig.mHouse.getCommunityName());
        holder.tvArriveTime.setText(TimeFormat.timeStamp2Date(bean.getArriveTime(), "yyyy-MM-dd HH:mm"));
        // Both branches set both rows, so a recycled view always matches the current mode. Arrive
        // mode shows only the arrive time; otherwise only the apply time shows.
        if(mIsArrive){
            holder.rlApplyTime.setVisibility(View.GONE);
            holder.rlArriveTime.setVisibility(View.VISIBLE);
        }else{
            holder.rlApplyTime.setVisibility(View.VISIBLE);
            holder.rlArriveTime.setVisibility(View.GONE);
        }
        return convertView;
    }


    static class ViewHolder {
        private TextView tvVisitorName, tvApplyTime, tvVisitorAddress,tvArriveTime;
        private RelativeLayout rlApplyTime,rlArriveTime;
    }
}
