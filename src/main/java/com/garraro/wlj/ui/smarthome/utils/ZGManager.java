/*
 * Static wrappers that each build a UiotRequest named after a gateway command, add their fields as
 * strings and hand it to execute, which stamps the house's gateway serial and returns the cloud's
 * result code. Lists of DeviceOrder travel as one fastjson string under "orders". getLogList takes
 * the same path but returns the whole response instead of a code.
 */
package com.garraro.wlj.ui.smarthome.utils;

import com.alibaba.fastjson.JSON;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.lanrebex.iot.api.DefaultUiotClient;
import com.lanrebex.iot.api.UiotClient;
import com.lanrebex.iot.api.UiotRequest;
import com.lanrebex.iot.api.UiotResponse;
import com.lanrebex.iot.api.exception.ApiException;
import com.lanrebex.iot.api.pojo.DeviceOrder;
import com.lanrebex.iot.api.response.other.OptionLogListResponse;

import java.util.ArrayList;

/**
 * The smart-home gateway of the current house (AppConfig.mHouse): builds the gateway cloud's client
 * from the back-end setting and runs the operations the screens ask for. The calls block, so callers
 * run them off the main thread. Each int method answers the cloud's result: 0 = done, anything else
 * failed (-1 when the cloud could not be reached).
 */
public class ZGManager {

    /**
     * App credentials that every client built by getClient sends with its requests.
     */
    private static final String APP_KEY = "wlj";
    private static final String APP_SECRET = "wlj";

    /**
     * Builds a new client on every call, so each request uses the current AppConfig.SERVER_URL
     * with "uiot/" appended as its base URL.
     */
    public static UiotClient getClient() {
        return new DefaultUiotClient(AppConfig.SERVER_URL + "uiot/", APP_KEY, APP_SECRET, "");
    }

    public static int editDev(String uuid, String devName, String areaId, String controlType) {
        return execute(new UiotRequest<>("devEdit", UiotResponse.class).put("uuid", uuid).put("devName", devName)
                .put("areaId", areaId).put("controlType", controlType));
    }

    /** val: "1"/"-1" switch (curtain "2" stop), "2".."10" modes and wind speeds, or a temperature. */
    public static int deviceControl(ZGDevListBean.DataResponseBean.DevBean devBean, String val) {
        return execute(new UiotRequest<>("devControl", UiotResponse.class)
                .put("uuid", String.valueOf(devBean.getUuid())).put("val", val));
    }

    /**
     * iconId is the icon position (0-15) and goes out as iconSign; deviceOrders is serialized
     * whole, so an empty list sends "[]".
     */
    public static int addScene(String sceneName, int iconId, ArrayList<DeviceOrder> deviceOrders) {
        return execute(new UiotRequest<>("sceneAdd", UiotResponse.class).put("sceneName", sceneName)
                .put("iconSign", String.valueOf(iconId)).put("orders", JSON.toJSONString(deviceOrders)));
    }

    public static int editSceneName(String sceneId, String sceneName) {
        return execute(new UiotRequest<>("sceneEditName", UiotResponse.class).put("sceneId", sceneId)
                .put("sceneName", sceneName));
    }

    public static int editSceneIcon(String sceneId, String iconId) {
        return execute(new UiotRequest<>("sceneEditIcon", UiotResponse.class).put("sceneId", sceneId)
                .put("iconSign", iconId));
    }

    /**
     * The int ids are turned into strings here, while the name, icon and action methods take
     * sceneId already as a string.
     */
    public static int delScene(int sceneId) {
        return execute(new UiotRequest<>("sceneDel", UiotResponse.class).put("sceneId", String.valueOf(sceneId)));
    }

    public static int executeScene(int sceneId) {
        return execute(new UiotRequest<>("sceneExecute", UiotResponse.class).put("sceneId", String.valueOf(sceneId)));
    }

    public static int addSceneDevAction(String sceneId, ArrayList<DeviceOrder> deviceOrders) {
        return execute(new UiotRequest<>("sceneActionAdd", UiotResponse.class).put("sceneId", sceneId)
                .put("orders", JSON.toJSONString(deviceOrders)));
    }

    /** Each order names its action by linkId. */
    public static int editSceneDevAction(String sceneId, ArrayList<DeviceOrder> deviceOrders) {
        return execute(new UiotRequest<>("sceneActionEdit", UiotResponse.class).put("sceneId", sceneId)
                .put("orders", JSON.toJSONString(deviceOrders)));
    }

    public static int delSceneDevAction(String sceneId, String linkId) {
        return execute(new UiotRequest<>("sceneActionDel", UiotResponse.class).put("sceneId", sceneId)
                .put("linkId", linkId));
    }

    /** One page (from 1) of the operation log, newest first; null when the cloud could not be reached. */
    public static OptionLogListResponse getLogList(int page) {
        // ApiException yields null, so callers must null-check; other runtime errors, such as a
        // null AppConfig.mHouse, still propagate.
        try {
            return getClient().execute(new UiotRequest<>("logList", OptionLogListResponse.class)
                    .put("hostSn", AppConfig.mHouse.getGatewaySn()).put("page", String.valueOf(page)));
        } catch (ApiException e) {
            return null;
        }
    }

    /**
     * Adds hostSn to every command so it reaches the current house's gateway; if AppConfig.mHouse
     * is null this throws NullPointerException rather than returning -1.
     */
    private static int execute(UiotRequest<UiotResponse> request) {
        try {
            // The response's result code is returned as it is, so callers should test for 0 rather
            // than for -1 alone.
            return getClient().execute(request.put("hostSn", AppConfig.mHouse.getGatewaySn())).getResult();
        } catch (ApiException e) {
            return -1;
        }
    }
}
