/*
 * Binds each device to a zg_device_list_item row, showing its name and the icon resource
 * ProcessType.getDevIcon returns for the item. The adapter starts with no data, and rows have no
 * click handling here.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraro.wlj.R;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;

/**
 * 设备列表
 */
public class ZGDevListAdapter extends BaseQuickAdapter<ZGDevListBean.DataResponseBean.DevBean, BaseViewHolder> {

    public ZGDevListAdapter() {
        super(R.layout.zg_device_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZGDevListBean.DataResponseBean.DevBean item) {
        helper.setText(R.id.tv_zg_dev_name, item.getDevName());
        helper.setImageResource(R.id.iv_zg_dev_icon, ProcessType.getDevIcon(item));
    }
}
