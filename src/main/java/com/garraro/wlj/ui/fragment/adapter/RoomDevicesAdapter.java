/*
 * Lists a room's devices by name using BaseQuickAdapter, starting with no data. The adapter
 * registers itself as its own click listener, so tapping a row opens the monitor screen through
 * UIHelper for the device at that position.
 */
package com.garraro.wlj.ui.fragment.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.RoomDevicesBean;
import com.garraro.wlj.ui.UIHelper;

public class RoomDevicesAdapter extends BaseQuickAdapter<RoomDevicesBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    public RoomDevicesAdapter() {
        super(R.layout.room_devices_item, null);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomDevicesBean item) {
        helper.setText(R.id.tv_dev_name, item.getName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the application context from MyApplication rather than an activity context.
        UIHelper.showMonitorActivity(MyApplication.getContext(), getData().get(position));
    }
}
