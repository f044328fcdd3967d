/*
 * Binds each scene-action row: the device name, an on/off label coloured green when on and grey
 * when off, and an icon picked from the device type code that ZGUtil derives from the bean.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garraro.wlj.R;
import com.garraro.wlj.ui.smarthome.bean.AddDevActionBean;
import com.garraro.wlj.ui.smarthome.utils.ZGUtil;
import com.garraro.wlj.util.LogUtil;

public class ZGAddSceneAdapter extends BaseQuickAdapter<AddDevActionBean, BaseViewHolder> {

    public ZGAddSceneAdapter() {
        // Passes no initial list, so the adapter starts empty and rows appear only once data is
        // set on it.
        super(R.layout.zg_add_scene_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddDevActionBean item) {
        helper.setText(R.id.tv_zg_dev_name, item.getDevName());
        LogUtil.i("ZGAddSceneAdapter.class->isDevOpen:" + item.isDevOpen());
        // The label and its colour both follow isDevOpen: "开启" in green when true, "关闭" in grey
        // otherwise.
        helper.setText(R.id.tv_zg_dev_open, item.isDevOpen() ? "开启" : "关闭");
        if (item.isDevOpen()) {
            helper.setTextColor(R.id.tv_zg_dev_open, mContext.getResources().getColor(R.color.green));
        } else {
            helper.setTextColor(R.id.tv_zg_dev_open, mContext.getResources().getColor(R.color.md_grey_400));
        }
        helper.setImageResource(R.id.iv_zg_dev_icon, getDeviceIcon(item));
    }


    /**
     * Maps the type code to an icon. Codes 1 to 6 and 8 each have their own, while 7, 0 and any
     * other value keep the light icon set before the switch, so the image is never left unset.
     */
    private int getDeviceIcon(AddDevActionBean bean) {
        int devType = ZGUtil.getDevTypeByAddDev(bean);
        int result = R.mipmap.icon_light;
        switch (devType) {
            case 1:
                result = R.mipmap.icon_curtain;
                break;
            case 2:
                result = R.mipmap.icon_condition;
                break;
            case 3:
                result = R.mipmap.icon_new_trend;
                break;
            case 4:
                result = R.mipmap.icon_floor_heat;
                break;
            case 5:
                result = R.mipmap.a_icon_jiankong;
                break;
            case 6:
                result = R.mipmap.icon_music;
                break;
            case 8:
                result = R.mipmap.icon_aircleaner;
                break;
            default:
                break;
        }
        return result;
    }
}
