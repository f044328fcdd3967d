/*
 * A list adapter that shows each room device's name beside a time range built around one recorded
 * alarm time. setData stores that time string and swaps in a new device list only when the list is
 * non-empty. getView parses the stored time into a timestamp on every row, shifts it 30 back and
 * 30 forward in the timestamp's units, and shows only the clock part of each end, so every row
 * shows the same range.
 */
package com.garraro.wlj.ui.record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.RoomDevicesBean;
import com.garraro.wlj.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;

public class RoomDeviceAdapter extends BaseAdapter {
    private List<RoomDevicesBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    private String mAlarmTime;

    public RoomDeviceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list keeps the previous rows, but the time is always replaced and the
     * refresh always fires, so the old rows get the new range.
     */
    public void setData(List<RoomDevicesBean> data,String recordTime) {
        mAlarmTime = recordTime;
        if (data != null && data.size() != 0) {
            mData = data;
        }
        notifyDataSetChanged();
    }

    public List<RoomDevicesBean> getData() {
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
            // Inflation and the findViewById lookups happen only for a new row view; recycled
            // views reuse the holder stored in their tag.
            convertView = mInflater.inflate(R.layout.room_device_item, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_monitor_name);
            holder.tv_time = convertView.findViewById(R.id.tv_record_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RoomDevicesBean room = mData.get(position);
        // mAlarmTime must match the "yyyy-MM-dd HH:mm:ss" pattern; the range comes only from it,
        // never from the row's device.
        long timeStamp = Long.parseLong(TimeFormat.date2TimeStamp(mAlarmTime,"yyyy-MM-dd HH:mm:ss"));

        // Splitting the formatted text on the space and taking index 1 keeps just the HH:mm:ss
        // part, dropping the date.
        String startTime =TimeFormat.timeStamp2Date(String.valueOf(timeStamp -30),"yyyy-MM-dd HH:mm:ss").split(" ")[1];
        String endTime = TimeFormat.timeStamp2Date(String.valueOf(timeStamp +30),"yyyy-MM-dd HH:mm:ss").split(" ")[1];
        holder.tv_name.setText(room.getName());
        holder.tv_time.setText(startTime+"-"+endTime);
        return convertView;
    }

    static class ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
    }
}
