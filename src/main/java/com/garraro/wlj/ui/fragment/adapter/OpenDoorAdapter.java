/*
 * Shows door devices as unlock buttons in a RecyclerView. setData keeps the non-null devices and
 * pads short lists to three entries. With more than three entries, the item count becomes
 * Integer.MAX_VALUE and positions wrap by modulo, so the list scrolls without end. Tapping an
 * online device asks DongSDKProxy to unlock it with a random number.
 */
package com.garraro.wlj.ui.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;
import com.melsatra.jnisdk.InfoDevice;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OpenDoorAdapter extends RecyclerView.Adapter<OpenDoorAdapter.VH> {
    private List<DeviceInfo> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    public OpenDoorAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the existing mData without clearing it first, and skips null entries.
     */
    public void setData(List<DeviceInfo> data) {

        for (DeviceInfo deviceInfo : data) {
            if (deviceInfo != null) {
                mData.add(deviceInfo);
            }
        }

        // A single device ends up in the middle of three entries: padding at index 0, the device
        // at 1, and padding at 2. Two devices get one padding entry appended after them.
        if (mData.size() == 1) {
            mData.add(0, new DeviceInfo(new InfoDevice(-10)));
            mData.add(2, new DeviceInfo(new InfoDevice(-10)));
        } else if (mData.size() == 2) {
            mData.add(new DeviceInfo(new InfoDevice(-10)));
        }
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflater.inflate(R.layout.open_door_device_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (mData.size() == 0) {
            return;
        }
        // position % size maps the huge wrapped positions back onto the list; for example,
        // position 10 with 4 devices shows index 2.
        final DeviceInfo deviceInfo = mData.get(position % mData.size());
        holder.tv.setText(deviceInfo.deviceName);
        if (!deviceInfo.isOnline) {
            holder.iv.setBackgroundResource(R.mipmap.icon_unclock_bg_offline);
        } else {
            holder.iv.setBackgroundResource(R.drawable.unlock_bg);
        }
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("OpenDoorAdapter.class->onClick:" + deviceInfo);
                if (deviceInfo.isOnline) {
                    // Draws a random int, doubles it, takes the absolute value modulo 65535 and
                    // narrows it to short before sending it with the device ID.
                    short nRamdom = (short) (Math.abs(new Random().nextInt() * 2) % 65535);
                    DongSDKProxy.requestUnlockRandom(deviceInfo.dwDeviceID, nRamdom);
                } else {
                    // An offline tap shows a toast only when the device ID is positive; other
                    // entries do nothing.
                    if (deviceInfo.dwDeviceID > 0) {
                        MyApplication.showToast("设备离线了");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly three entries, including padded lists, give a plain count of 3 with no wrapping.
        return mData.size() > 3 ? Integer.MAX_VALUE : mData.size();
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        VH(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_device);
            tv = itemView.findViewById(R.id.tv_device_name);
        }
    }
}
