/*
 * Static helpers that turn raw device lists and numeric or string codes from the server into
 * ordered lists, display labels, icon resource ids and page URLs. The two list methods filter out
 * devices whose id is not positive and then reorder the rest so online devices come first. Every
 * other method is a stateless lookup: a switch maps one code to one result and falls back to a
 * default when no case matches. The only shared state is the private constant set used by
 * openDoorType and the AppConfig flag read by getFunctionUrl.
 */
package com.garraro.wlj.data;

import com.melsatra.dongsdk.DeviceInfo;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.R;
import com.garraro.wlj.bean.DeviceInfoWrapperBean;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;

import java.util.ArrayList;
import java.util.List;

public class ProcessType {
    /**
     * Unlock-method and call-event codes matched by openDoorType. No constant is defined for 9,
     * 11, 12 or 17 to 20, so those codes fall through to the unknown label.
     */
    private static final int UNLOCK_APP = 1;             //app
    private static final int UNLOCK_CARD = 2;            //门卡
    private static final int UNLOCK_WIFI = 3;            //wifi
    private static final int UNLOCK_TMP_PWD = 4;         //临时密码
    private static final int UNLOCK_PWD = 5;             //住户密码
    private static final int UNLOCK_CLOUD_CARD = 6;     //门禁卡
    private static final int UNLOCK_BLUETOOTH = 7;       //蓝牙
    private static final int UNLOCK_INDOOR = 8;          //室内机

    private static final int UNLOCK_PHONE = 10;          //电话

    private static final int CALL_TIME_OUT = 21;         //通话超时
    private static final int CLOUD_ANSWER = 22;          //APP接听
    private static final int PHONE_ANSWER = 23;          //电话接听

    private static final int UNLOCK_FACE_RECOGNITION = 13;  //人脸识别开门
    private static final int UNLOCK_HOUSEHOLD_QR_CODE = 14; //住户二维码开门
    private static final int UNLOCK_VISITOR_QR_CODE = 15;   //访客二维码开门
    private static final int UNLOCK_FINGERPRINT = 16;   //指纹

    /**
     * Builds a new list and leaves the input unchanged. Each device with a positive dwDeviceID is
     * kept: online ones are inserted at index 0, so they come out in reverse input order, while
     * offline ones are appended in input order. Example: [A online, B offline, C online] gives [C,
     * A, B].
     */
    public static List<DeviceInfo> getValidDeviceList(List<DeviceInfo> list) {
        List<DeviceInfo> validList = new ArrayList<>();
        for (DeviceInfo deviceInfo : list) {
            // A dwDeviceID of zero or below is skipped entirely and never appears in the result.
            if (deviceInfo.dwDeviceID > 0) {
                if (deviceInfo.isOnline) {
                    validList.add(0, deviceInfo);
                } else {
                    validList.add(validList.size(), deviceInfo);
                }
            }
        }
        return validList;
    }

    /**
     * Sorts devices into three buckets and concatenates them: online with dCode 0, then online
     * with any other dCode, then offline. Each bucket keeps input order. Example: [A offline, B
     * online dCode 1, C online dCode 0] gives [C, B, A].
     */
    public static List<DeviceInfoWrapperBean.DeviceInfoBean> getOrderDeviceList(List<DeviceInfoWrapperBean.DeviceInfoBean> list) {
        List<DeviceInfoWrapperBean.DeviceInfoBean> offDeviceList = new ArrayList<>();
        List<DeviceInfoWrapperBean.DeviceInfoBean> firstDeviceList = new ArrayList<>();
        List<DeviceInfoWrapperBean.DeviceInfoBean> secondDeviceList = new ArrayList<>();

        for (DeviceInfoWrapperBean.DeviceInfoBean deviceInfo : list) {
            // parseInt throws NumberFormatException on a null or non-numeric deviceId, which
            // aborts the whole call rather than skipping that device.
            if (Integer.parseInt(deviceInfo.getDeviceId()) > 0) {
                // Only 0 counts as offline; any other value, including negatives, is treated as
                // online.
                if (deviceInfo.getOnline() == 0) {
                    offDeviceList.add(deviceInfo);
                } else {
                    if (deviceInfo.getdCode() == 0) {
                        firstDeviceList.add(deviceInfo);
                    } else {
                        secondDeviceList.add(deviceInfo);
                    }
                }
            }
        }

        // The first bucket is reused as the result list, so the order of the two addAll calls
        // fixes the final ordering.
        firstDeviceList.addAll(secondDeviceList);
        firstDeviceList.addAll(offDeviceList);
        return firstDeviceList;
    }

    //智慧家庭 上层协议
    public static int getDevIcon(ZGDevListBean.DataResponseBean.DevBean devBean) {
        int resId;
        if (devBean.getCategory().equals("single_zf_switch") || devBean.getCategory().equals("single_fire_switch") || devBean.getCategory().equals("curtain_controller")) {
            resId = R.mipmap.icon_light;
        } else if (devBean.getCategory().equals("air_conditioner") || (devBean.getCategory().equals("infrared_device") && devBean.getModel().equals("ir_air_conditioner")) || (devBean.getCategory().equals("infrared_device") && devBean.getModel().equals("ir_air_conditioner_code"))) {
            resId = R.mipmap.icon_condition;
        } else if (devBean.getCategory().equals("thermostat") && devBean.getModel().equals("th_ducted_3h1_conditioner")) {
            resId = R.mipmap.icon_new_trend;
        } else if (devBean.getCategory().equals("thermostat") && devBean.getModel().equals("th_eleheating_3h1_conditioner")) {
            resId = R.mipmap.icon_floor_heat;
        } else if (devBean.getCategory().equals("background_music")) {
            resId = R.mipmap.icon_music;
        }else if(devBean.getCategory().equals("security_sensor") || devBean.getCategory().equals("protocol_converter") || devBean.getCategory().equals("door_lock")){
            resId = R.mipmap.icon_urgency;
        }else {
            resId = R.mipmap.icon_light;
        }
        return resId;
    }

    /**
     * Maps a Chinese menu title to an image file name and appends it to a fixed image host inside
     * an imgUrl query parameter. The base page comes from the formal or test URL, picked by
     * AppConfig.mIsFormal. A title with no case leaves the file name empty, so the URL ends right
     * after the image host prefix. Switching on a null String throws NullPointerException.
     */
    public static String getFunctionUrl(String menu) {
        String targetUrl = "";
        switch (menu) {
            case "社区超市":
                targetUrl = "shequchaoshi.jpg";
                break;
            case "社群活动":
                targetUrl = "shequnhuodong.jpg";
                break;
            case "家政服务":
                targetUrl = "jiazhenfuwu.jpg";
                break;
            case "在线课堂":
                targetUrl = "zaixianketang.jpg";
                break;
            case "物业公告":
                targetUrl = "wuyegonggao.jpg";
                break;
            case "社区保险":
                targetUrl = "shequbaoxian.jpg";
                break;
            case "房屋租售":
                targetUrl = "fangwuzushou.jpg";
                break;
            case "健康体检":
                targetUrl = "jiankangtijian.jpg";
                break;
            case "在线问诊":
                targetUrl = "zaixianwenzhen.jpg";
                break;
            case "社区学校":
                targetUrl = "shequxuexiao.jpg";
                break;
            case "培训活动":
                targetUrl = "peixunhuodong.jpg";
                break;
            case "养老照料":
                targetUrl = "yanglaozhaoliao.jpg";
                break;
            case "全屋定制":
                targetUrl = "quanwudingzhi.jpg";
                break;
            case "生活缴费":
                targetUrl = "shenghuojiaofei.jpg";
                break;
            case "报事报修":
                targetUrl = "baoshibaoxiu.jpg";
                break;
            case "常用电话":
                targetUrl = "changyongdianhua.jpg";
                break;
            case "管家服务":
                targetUrl = "guanjiafuwu.jpg";
                break;
            case "活动推荐":
                targetUrl = "huodongtuijian.jpg";
                break;
            case "餐饮服务":
                targetUrl = "canyinfuwu.jpg";
                break;
            case "酒店服务":
                targetUrl = "jiudianfuwu.jpg";
                break;
            case "旅游出行":
                targetUrl = "lvyouchuxing.jpg";
                break;
        }
        StringBuilder sb = new StringBuilder();
        // Example: "物业公告" yields the chosen base URL, then "?imgUrl=", the image host and
        // "wuyegonggao.jpg". The file name is appended without URL encoding.
        sb.append(AppConfig.mIsFormal ? AppConfig.COMMUNITY_FUNCTION_FORMAL_URL : AppConfig.COMMUNITY_FUNCTION_TEST_URL).append("?imgUrl=http://images.example/").append(targetUrl);
        return sb.toString();
    }

    /**
     * Translates a server image name into a local icon name. "function_icon_all" is returned
     * unchanged, the listed "a_icon_" names map to function icon names, and any other name yields
     * an empty string that callers need to handle.
     */
    public static String getFunctionIcon(String imageName) {
        String icon = "function_icon_all";
        switch (imageName) {
            case "function_icon_all":
                break;
            case "a_icon_jiaju":
                icon = "function_smart_home";
                break;
            case "a_icon_visitor":
                icon = "function_intelligent_visitor";
                break;
            case "a_icon_photo":
                icon = "function_icon_visitor_photo";
                break;
            case "a_icon_fix":
                icon = "function_icon_repair";
                break;
            case "a_icon_care":
                icon = "function_icon_famile_care";
                break;
            case "a_icon_talk":
                icon = "function_icon_intercom";
                break;
            case "a_icon_jiankong":
                icon = "function_icon_monitor";
                break;
            case "a_icon_shopping":
                icon = "function_icon_shopping";
                break;
            case "a_icon_notice":
                icon = "function_icon_notice";
                break;
            case "a_icon_num":
                icon = "function_icon_phone";
                break;
            default:
                icon = "";
                break;
        }
        return icon;
    }

    /**
     * Codes 0 to 3 give pending review, approved, rejected and awaiting upload; any other code
     * gives the unknown label, never an empty string.
     */
    public static String faceState(int state) {
        String stateName = "";
        switch (state) {
            case 0:
                stateName = "待审核";
                break;
            case 1:
                stateName = "已通过";
                break;
            case 2:
                stateName = "已拒绝";
                break;
            case 3:
                stateName = "待上传";
                break;
            default:
                stateName = "未知";
                break;
        }
        return stateName;
    }

    /**
     * Returns a color resource id, not a color value. 1 is green, 2 is red, and every other state
     * uses the instructions text color. The default branch covers all other inputs, so the initial
     * -1 is never returned.
     */
    public static int faceStateColor(int state) {
        int color = -1;
        switch (state) {
            case 1:
                color = R.color.green;
                break;
            case 2:
                color = R.color.red;
                break;
            default:
                color = R.color.instructions_text_color;
                break;
        }
        return color;
    }

    /**
     * Converts a 1-based, Sunday-first day number (the numbering java.util.Calendar uses for
     * DAY_OF_WEEK) into a zero-based two-digit string. Example: 4, a Wednesday, gives "03". Input
     * outside 1 to 7 returns an empty string.
     */
    public static String getDayOfWeek(int dayOfWeek) {
        String week = "";
        switch (dayOfWeek) {
            case 1:
                week = "00";//周日
                break;
            case 2:
                week = "01";
                break;
            case 3:
                week = "02";
                break;
            case 4:
                week = "03";
                break;
            case 5:
                week = "04";
                break;
            case 6:
                week = "05";
                break;
            case 7:
                week = "06";//周六
                break;
        }
        return week;
    }

    /**
     * Maps a zero-based scene number to the matching one-based scene image, so 3 gives
     * house_hold_scene_4. Numbers outside 0 to 15 return 0, which is not a valid resource id.
     */
    public static int getHouseholdSceneIcon(int sceneNum) {
        int res = 0;
        switch (sceneNum) {
            case 0:
                res = R.mipmap.house_hold_scene_1;
                break;
            case 1:
                res = R.mipmap.house_hold_scene_2;
                break;
            case 2:
                res = R.mipmap.house_hold_scene_3;
                break;
            case 3:
                res = R.mipmap.house_hold_scene_4;
                break;
            case 4:
                res = R.mipmap.house_hold_scene_5;
                break;
            case 5:
                res = R.mipmap.house_hold_scene_6;
                break;
            case 6:
                res = R.mipmap.house_hold_scene_7;
                break;
            case 7:
                res = R.mipmap.house_hold_scene_8;
                break;
            case 8:
                res = R.mipmap.house_hold_scene_9;
                break;
            case 9:
                res = R.mipmap.house_hold_scene_10;
                break;
            case 10:
                res = R.mipmap.house_hold_scene_11;
                break;
            case 11:
                res = R.mipmap.house_hold_scene_12;
                break;
            case 12:
                res = R.mipmap.house_hold_scene_13;
                break;
            case 13:
                res = R.mipmap.house_hold_scene_14;
                break;
            case 14:
                res = R.mipmap.house_hold_scene_15;
                break;
            case 15:
                res = R.mipmap.house_hold_scene_16;
                break;
        }
        return res;
    }

    /**
     * Always returns the light icon, whatever the device.
     */
    public static int getSmartDevIcon() {
        return R.mipmap.icon_light;
    }


    /**
     * Codes 1 to 5 map to owner, owner's dependent, relative, tenant and other. Any other code
     * returns an empty string.
     */
    public static String getMemberType(int memberType) {
        String type = "";
        switch (memberType) {
            case 1:
                type = "房主";
                break;
            case 2:
                type = "房主附属";
                break;
            case 3:
                type = "亲属";
                break;
            case 4:
                type = "租赁";
                break;
            case 5:
                type = "其他";
                break;
        }
        return type;
    }

    //推送消息类型名称
    public static String getNotifyType(int type) {
        String notifyType = "";
        switch (type) {
            case 101:
                notifyType = "物业公告";
                break;
            case 102:
                notifyType = "活动推荐";
                break;
            case 103:
                notifyType = "小区监控";
                break;
            case 104:
            case 105:
                notifyType = "智慧访客";
                break;
            case 106:
                notifyType = "报警信息";
                break;
            case 107:
                notifyType = "亲人关怀";
                break;
            case 108:
                notifyType = "家庭成员邀请";
                break;
            case 110:
                notifyType = "人脸服务";
                break;
        }
        return notifyType;
    }

    /**
     * Looks up a label for the private unlock and call codes above, defaulting to unknown.
     * Example: 13 gives the face label and 21 gives the cloud-call timeout label.
     */
    public static String openDoorType(int type) {
        String typeStr = "未知";
        switch (type) {
            case UNLOCK_APP:
                typeStr = "App";
                break;
            case UNLOCK_CARD:
                typeStr = "门禁卡";
                break;
            // UNLOCK_CARD and UNLOCK_CLOUD_CARD share the same access-card label, so the two
            // sources cannot be told apart from the returned string.
            case UNLOCK_CLOUD_CARD:
                typeStr = "门禁卡";
                break;
            case UNLOCK_WIFI:
                typeStr = "WIFI";
                break;
            case UNLOCK_TMP_PWD:
                typeStr = "临时密码";
                break;
            case UNLOCK_PWD:
                typeStr = "住户密码";
                break;
            case UNLOCK_PHONE:
                // The label for phone unlock carries a trailing "#" that the other labels do not
                // have.
                typeStr = "电话#";
                break;
            case UNLOCK_BLUETOOTH:
                typeStr = "蓝牙";
                break;
            case UNLOCK_INDOOR:
                typeStr = "室内机";
                break;
            case UNLOCK_FACE_RECOGNITION:
                typeStr = "人脸";
                break;
            case UNLOCK_HOUSEHOLD_QR_CODE:
                typeStr = "住户二维码";
                break;
            case UNLOCK_FINGERPRINT:
                typeStr = "指纹";
                break;
            case UNLOCK_VISITOR_QR_CODE:
                typeStr = "访客二维码";
                break;
            case CALL_TIME_OUT:
                typeStr = "云呼叫超时";
                break;
            case CLOUD_ANSWER:
                typeStr = "APP接听";
                break;
            case PHONE_ANSWER:
                typeStr = "电话接听";
                break;
        }
        return typeStr;
    }
}
