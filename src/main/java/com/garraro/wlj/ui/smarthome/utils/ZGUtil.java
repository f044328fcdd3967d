/*
 * Everything goes through getDevType: the list filters keep, in their original order, the devices
 * whose computed code equals the requested one, and getDevCategory turns the code into a display
 * name by indexing NAMES.
 */
package com.garraro.wlj.ui.smarthome.utils;

import com.garraro.wlj.ui.smarthome.bean.AddDevActionBean;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts gateway devices into the type codes the smart-home screens use, by category and model:
 * 0 light, 1 curtain, 2 air conditioner, 3 fresh air, 4 floor heating, 5 security, 6 media,
 * 7 door lock, 8 air cleaner, 9 other infrared device. No gateway device has code 10 (or -1).
 */
public class ZGUtil {

    /**
     * Indexed by type code, so its order must follow codes 0-9 as getDevType assigns them.
     */
    private static final String[] NAMES = {"灯光", "窗帘", "空调", "新风", "地暖", "安防", "多媒体", "门锁", "空气净化器", "红外设备"};

    private static int getDevType(String category, String model) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (category == null) {
            return -1;
        }
        switch (category) {
            case "single_zf_switch":
            case "single_fire_switch":
                return 0;
            case "curtain_controller":
                return 1;
            case "air_conditioner":
                return 2;
            case "infrared_device":
                // Infrared devices are split by model: the two infrared air-conditioner models
                // count as air conditioners (2), and any other model as a generic infrared device
                // (9).
                return "ir_air_conditioner".equals(model) || "ir_air_conditioner_code".equals(model) ? 2 : 9;
            case "thermostat":
                if ("th_ducted_3h1_conditioner".equals(model)) {
                    return 3;
                }
                // A thermostat with neither known model falls out as -1, the same as an unknown
                // category.
                return "th_eleheating_3h1_conditioner".equals(model) ? 4 : -1;
            case "security_sensor":
            case "protocol_converter":
                return 5;
            case "background_music":
                return 6;
            case "door_lock":
                return 7;
            case "air_purifier":
                return 8;
            default:
                return -1;
        }
    }

    /**
     * Returns a new list and leaves devList untouched; passing -1 collects the devices that no
     * rule matched.
     */
    public static List<ZGDevListBean.DataResponseBean.DevBean> getDevList(int type, List<ZGDevListBean.DataResponseBean.DevBean> devList) {
        List<ZGDevListBean.DataResponseBean.DevBean> result = new ArrayList<>();
        for (ZGDevListBean.DataResponseBean.DevBean devBean : devList) {
            if (getDevType(devBean.getCategory(), devBean.getModel()) == type) {
                result.add(devBean);
            }
        }
        return result;
    }

    public static List<AddDevActionBean> getDevListByAddDev(int type, List<AddDevActionBean> devList) {
        List<AddDevActionBean> result = new ArrayList<>();
        for (AddDevActionBean bean : devList) {
            if (getDevTypeByAddDev(bean) == type) {
                result.add(bean);
            }
        }
        return result;
    }

    public static int getDevTypeByAddDev(AddDevActionBean bean) {
        return getDevType(bean.getCategory(), bean.getModel());
    }

    /** The device's kind as shown on the device edit screen. */
    public static String getDevCategory(ZGDevListBean.DataResponseBean.DevBean devBean) {
        int type = getDevType(devBean.getCategory(), devBean.getModel());
        // A negative code never indexes the array; e.g. category "thermostat" with any other model
        // gives -1 and shows "其他".
        return type < 0 ? "其他" : NAMES[type];
    }
}
