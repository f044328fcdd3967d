/*
 * Backs a ListView of community notices or recommended activities with a list that grows page by
 * page. Each setData appends a page, clearData empties the list without redrawing, and getView
 * reuses rows through a ViewHolder. The kind fixed at construction only chooses the row icon; rows
 * show the title and the day part of the timestamp.
 */
package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.CommunityNoticeWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业公告/活动推荐列表：标题和发布日期，图标随类型
 */
public class CommunityNoticeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * true for property notices, false for recommended activities.
     */
    private boolean mIsNotice;
    /**
     * Owned by the adapter: each page's entries are added in, so later changes to the caller's
     * lists do not show here.
     */
    private List<CommunityNoticeWrapperBean.CommunityNoticeBean> mData = new ArrayList<>();

    public CommunityNoticeAdapter(Context context, boolean isNotice) {
        mInflater = LayoutInflater.from(context);
        mIsNotice = isNotice;
    }

    /**
     * Appends a page to the rows shown. Call clearData first to start over.
     */
    public void setData(List<CommunityNoticeWrapperBean.CommunityNoticeBean> dataList) {
        // A null page adds nothing but still redraws, which is how a list emptied by clearData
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
        // A null convertView means a fresh row, whose views are looked up once and cached in a
        // ViewHolder tag; otherwise the tag from the earlier inflate is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.community_notice_item, null);
            holder = new ViewHolder();
            holder.ivType = (ImageView) convertView.findViewById(R.id.iv_notice_type);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityNoticeWrapperBean.CommunityNoticeBean bean = mData.get(position);
        holder.ivType.setImageResource(mIsNotice ? R.mipmap.img_wuye_notice : R.mipmap.img_care_notice);
        holder.tvTitle.setText(bean.getTitle());
        // timestamp is "yyyy-MM-dd HH:mm:ss"; the list shows the day.
        String timestamp = bean.getTimestamp();
        // A value without a space is shown whole, and a null value as an empty label.
        holder.tvTime.setText(timestamp == null ? "" : timestamp.split(" ")[0]);
        return convertView;
    }

    static class ViewHolder {
        private ImageView ivType;
        private TextView tvTitle;
        private TextView tvTime;
    }
}
