/*
 * Shows a list of devices, each row holding a check image, the device name, a status label and a
 * divider. setData replaces the whole device list and setCheck supplies the ids of the selected
 * devices as strings; both refresh the list. getView then picks each row's check image by looking
 * up the device id in that id list. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.garraro.wlj.bean.ComDevWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 鹰眼摄像头未授权adapter
 */

public class EagleEyeUnauthorizedDeviceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Adapter-owned list of rows that setData clears and refills, so later edits to the caller's
     * list do not reach the adapter until setData is called again.
     */
    private List<ComDevWrapperBean.ComDevice> mDataList = new ArrayList<>();
    /**
     * Ids of checked devices, compared as strings. It is null until setCheck is called, and the
     * caller's own list is kept, so the caller's later edits show on the next refresh.
     */
    private List<String> mCheckList;

    public EagleEyeUnauthorizedDeviceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ComDevWrapperBean.ComDevice> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setCheck(List<String> checkList) {
        this.mCheckList = checkList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public ComDevWrapperBean.ComDevice getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.eagle_eye_unauthorized_device_item, null);
            holder = new ViewHolder();
            holder.mIvCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.mTvCameraName = (TextView) convertView.findViewById(R.id.tv_camera_name);
            holder.mTvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.vLine = convertView.findViewById(R.id.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComDevWrapperBean.ComDevice device = mDataList.get(position);
        // set check
        if (mCheckList != null) {
            if (mCheckList.size() == 0) {
                holder.mIvCheck.setBackgroundResource(R.mipmap.eagle_eye_unauthorized_device_unchecked);
            } else {
                if (mCheckList.contains(String.valueOf(device.getId()))) {
                    holder.mIvCheck.setBackgroundResource(R.mipmap.eagle_eye_unauthorized_device_checked);
                } else {
                    holder.mIvCheck.setBackgroundResource(R.mipmap.eagle_eye_unauthorized_device_unchecked);
                }
            }

        } else {
            holder.mIvCheck.setBackgroundResource(R.mipmap.eagle_eye_unauthorized_device_unchecked);
        }
        holder.mTvCameraName.setText(device.getName());
        // The status label is shown only for devices whose status is 1 and is hidden for every
        // other value.
        holder.mTvStatus.setVisibility(device.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // Hides the divider on the last row only; with 4 rows, position 3 has no line and
        // positions 0 to 2 keep theirs.
        holder.vLine.setVisibility(position == mDataList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView mIvCheck;
        TextView mTvCameraName;
        TextView mTvStatus;
        View vLine;
    }
}
