/*
 * Binds each AddDevActionBean to a row showing its name, a checked or unchecked image and an open
 * or closed switch; taps on the check image and the switch reach whatever item-child click
 * listener is set on the adapter, and a changed bean needs a refresh before its row redraws.
 */
package com.garraro.wlj.ui.smarthome.bean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraro.wlj.R;

/**
 * 场景选择设备：每行可勾选设备，勾选后可设定该设备在场景中开启或关闭
 */
public class AddSceneDeviceActionAdapter extends BaseQuickAdapter<AddDevActionBean, BaseViewHolder> {

    public AddSceneDeviceActionAdapter() {
        // A null list makes BaseQuickAdapter start with an empty one, so rows arrive later through
        // its data methods.
        super(R.layout.zg_add_scene_device_action_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddDevActionBean item) {
        helper.setText(R.id.tv_zg_dev_name, item.getDevName());
        helper.setBackgroundRes(R.id.iv_select, item.isSelected()
                ? R.mipmap.eagle_eye_unauthorized_device_checked : R.mipmap.eagle_eye_unauthorized_device_unchecked);
        // The switch belongs to a selected device only: the screen keeps the open state of the
        // selected ones, so an unselected row has none to flip.
        helper.setGone(R.id.btn_turn, item.isSelected());
        helper.setBackgroundRes(R.id.btn_turn, item.isDevOpen()
                ? R.mipmap.intelligent_visitor_car : R.mipmap.intelligent_visitor_no_car);
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.btn_turn);
    }
}
