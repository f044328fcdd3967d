/*
 * Runs as a plain JUnit test with no Robolectric runner. It sets the current house to gateway
 * GW0001 and reads the device list straight through ZGManager's client. It then sends one control
 * to the first device and reads the list again to see the new value. AppConfig.mHouse is static,
 * so the house set here stays in place for any later code in the same process.
 */
package com.garraro.wlj.ui.smarthome.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.Backend;
import com.garraro.wlj.bean.HouseWrapperBean;
import com.garraro.wlj.ui.smarthome.bean.ZGDevListBean;
import com.lanrebex.iot.api.request.device.DevListRequest;
import com.lanrebex.iot.api.response.device.DevListResponse;

import org.junit.Rule;
import org.junit.Test;

import java.util.List;

public class ZGManagerTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void controlChangesTheValueTheNextDeviceListReturns() throws Exception {
        AppConfig.mHouse = JSON.parseObject("{\"roomId\":101,\"gatewaySn\":\"GW0001\"}", HouseWrapperBean.House.class);
        ZGDevListBean.DataResponseBean.DevBean light = ZGUtil.getDevList(0, devices()).get(0);
        assertEquals("1", light.getVal());

        // 0 is the success result that deviceControl must return; the value -1 replaces the
        // light's 1.
        assertEquals(0, ZGManager.deviceControl(light, "-1"));

        assertEquals("-1", ZGUtil.getDevList(0, devices()).get(0).getVal());
    }

    /** As the smart-home screens read them. */
    private static List<ZGDevListBean.DataResponseBean.DevBean> devices() throws Exception {
        DevListRequest request = new DevListRequest();
        request.setHostSn(AppConfig.mHouse.getGatewaySn());
        DevListResponse response = ZGManager.getClient().execute(request);
        assertEquals(0, response.getResult());
        return JSON.parseObject(response.getBody(), ZGDevListBean.class).getDataResponse().getData();
    }
}
