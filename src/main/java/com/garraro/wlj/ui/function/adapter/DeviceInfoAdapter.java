/*
 * Backs the intercom device ListView with the SDK's DeviceInfo objects. setData replaces the rows
 * and redraws. getView shows each device's name and its online state as text and colour, reusing
 * rows through a ViewHolder tag.
 */
package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.melsatra.dongsdk.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对讲设备列表：设备名和在线状态
 */
public class DeviceInfoAdapter extends BaseAdapter {

    /**
     * Kept to resolve the status colours from resources in getView.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<DeviceInfo> mData = new ArrayList<>();

    public DeviceInfoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows, in the list's order: the screen indexes its own list by row position.
     */
    public void setData(List<DeviceInfo> dataList) {
        // dataList must not be null, since addAll throws on it; an empty list clears the rows.
        mData.clear();
        mData.addAll(dataList);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.intercom_device_item, null);
            holder = new ViewHolder();
            holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tvDeviceStatus = (TextView) convertView.findViewById(R.id.tv_device_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DeviceInfo deviceInfo = mData.get(position);
        holder.tvDeviceName.setText(deviceInfo.deviceName);
        // Text and colour both follow isOnline: green when online, the house_hold_offline colour
        // otherwise. Both are set on every bind, since a recycled row may still show the other
        // state.
        holder.tvDeviceStatus.setText(deviceInfo.isOnline ? "在线" : "离线");
        holder.tvDeviceStatus.setTextColor(mContext.getResources().getColor(deviceInfo.isOnline ? R.color.green : R.color.house_hold_offline));
        return convertView;
    }

    static class ViewHolder {
        private TextView tvDeviceName;
        private TextView tvDeviceStatus;
    }
}
