/*
 * Backs the ListView of authorized eagle-eye cameras. setData swaps in a new list and redraws.
 * getView shows each camera's name and hides the divider under the last row, reusing rows through
 * a ViewHolder tag.
 */
package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.AuthDevWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 鹰眼摄像头已授权adapter
 */

public class EagleEyeAuthorizedDeviceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AuthDevWrapperBean.AuthDevice> mDataList = new ArrayList<>();

    public EagleEyeAuthorizedDeviceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list with the contents of dataList.
     */
    public void setData(List<AuthDevWrapperBean.AuthDevice> dataList) {
        // The entries are added into the adapter's own list, so the caller's list can change
        // afterwards without touching the rows until the next setData.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Returns the typed entry, so click handlers can read it without a cast.
     */
    @Override
    public AuthDevWrapperBean.AuthDevice getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.eagle_eye_authorized_device_item, null);
            holder = new ViewHolder();
            holder.mTvCameraName = (TextView) convertView.findViewById(R.id.tv_camera_name);
            holder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvCameraName.setText(mDataList.get(position).getName());
        // No divider under the last row.
        holder.vLine.setVisibility(position == mDataList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView mTvCameraName;
        View vLine;
    }
}
