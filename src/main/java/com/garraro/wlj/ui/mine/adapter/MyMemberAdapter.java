/*
 * ListView adapter for the room's members. setData copies the given list into the adapter's own
 * list. getView inflates or reuses a row, then fills in the name, a member-type label and the
 * mobile. The type arrives as text and is turned into a label through ProcessType.getMemberType.
 */
package com.garraro.wlj.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.MemberWrapperBean;
import com.garraro.wlj.data.ProcessType;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's members: name, member type and mobile.
 */
public class MyMemberAdapter extends BaseAdapter {
    /**
     * Never reassigned, only cleared and refilled. Later changes to the caller's list therefore do
     * not appear here until setData is called again.
     */
    private List<MemberWrapperBean.HouseholdsBean> mData = new ArrayList<>();
    final private LayoutInflater mInflater;

    public MyMemberAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list. A null list simply clears it.
     */
    public void setData(List<MemberWrapperBean.HouseholdsBean> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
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
        // The row position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row has its three views looked up once and stored as its tag. A recycled row
        // reads them back from the tag, so every row this adapter returns carries a ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_member_item, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_member_name);
            holder.tvType = convertView.findViewById(R.id.tv_member_type);
            holder.tvPhone = convertView.findViewById(R.id.tv_member_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberWrapperBean.HouseholdsBean member = mData.get(position);
        holder.tvName.setText(member.getName());
        // getType must hold a whole number. parseInt turns "2" into 2 but throws
        // NumberFormatException on null or on text such as "two".
        holder.tvType.setText(ProcessType.getMemberType(Integer.parseInt(member.getType())));
        holder.tvPhone.setText(member.getMobile());
        return convertView;
    }

    static class ViewHolder {
        private TextView tvName;
        private TextView tvType;
        private TextView tvPhone;
    }
}
