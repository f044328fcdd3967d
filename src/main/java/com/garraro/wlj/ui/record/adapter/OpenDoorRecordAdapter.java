/*
 * ListView adapter for door-open records, fed one page at a time. Each setData or clearData call
 * refreshes the list. getView reuses rows through a ViewHolder tag and shows the device name, an
 * opening-type label from ProcessType.openDoorType, and the timestamp as given.
 */
package com.garraro.wlj.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.OpenDoorRecordWrapperBean;
import com.garraro.wlj.data.ProcessType;

import java.util.ArrayList;
import java.util.List;

/**
 * Door openings of the room: the door, how it was opened and when. Pages are appended by setData;
 * clearData starts over.
 */
public class OpenDoorRecordAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and only grown or cleared, never replaced. Pages passed in are copied,
     * so the caller may reuse its lists.
     */
    private List<OpenDoorRecordWrapperBean.OpenDoorRecordBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    public OpenDoorRecordAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<OpenDoorRecordWrapperBean.OpenDoorRecordBean> data) {
        // A null page adds nothing but still refreshes the list. Duplicates are not filtered, so
        // the same page passed twice shows up twice.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Call this before loading the first page again, or the new rows are added after the old ones.
     */
    public void clearData() {
        mData.clear();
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
        // Ids are positions, so the same record can get a different id after clearData and
        // reloading.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row looks up its views once and keeps them in its tag; a recycled row reads them
        // back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.open_door_record_item, parent, false);
            holder = new ViewHolder();
            holder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OpenDoorRecordWrapperBean.OpenDoorRecordBean record = mData.get(position);
        holder.tv_device_name.setText(record.getDeviceName());
        // The raw reason is never shown; ProcessType.openDoorType maps it to display text.
        holder.tv_type.setText(ProcessType.openDoorType(record.getReason()));
        // The timestamp is shown exactly as stored, with no formatting.
        holder.tv_time.setText(record.getTimestamp());
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_device_name;
        private TextView tv_type;
        private TextView tv_time;
    }
}
