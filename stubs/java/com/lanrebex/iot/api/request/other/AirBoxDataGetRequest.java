/*
 * Stand-in for the smart-home gateway cloud's airBox request (com.lanrebex.iot.api.request.other.AirBoxDataGetRequest).
 */
package com.lanrebex.iot.api.request.other;

import com.lanrebex.iot.api.UiotRequest;
import com.lanrebex.iot.api.response.other.AirBoxDataResponse;

public class AirBoxDataGetRequest extends UiotRequest<AirBoxDataResponse> {

    public AirBoxDataGetRequest() {
        super("airBox", AirBoxDataResponse.class);
    }

    public void setHostSn(String hostSn) {
        put("hostSn", hostSn);
    }
}
