/*
 * Stand-in for the smart-home gateway cloud's devList request (com.lanrebex.iot.api.request.device.DevListRequest).
 */
package com.lanrebex.iot.api.request.device;

import com.lanrebex.iot.api.UiotRequest;
import com.lanrebex.iot.api.response.device.DevListResponse;

public class DevListRequest extends UiotRequest<DevListResponse> {

    public DevListRequest() {
        super("devList", DevListResponse.class);
    }

    public void setHostSn(String hostSn) {
        put("hostSn", hostSn);
    }
}
