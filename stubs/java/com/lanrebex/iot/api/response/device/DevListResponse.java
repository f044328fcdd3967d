/*
 * Stand-in for the smart-home gateway cloud's answer to devList (com.lanrebex.iot.api.response.device.DevListResponse):
 * body is {"dataResponse":{"data":[device...]}}.
 */
package com.lanrebex.iot.api.response.device;

import com.lanrebex.iot.api.UiotResponse;

public class DevListResponse extends UiotResponse {
}
