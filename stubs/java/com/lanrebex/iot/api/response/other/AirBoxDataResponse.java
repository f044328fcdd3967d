/*
 * Stand-in for the smart-home gateway cloud's answer to airBox (com.lanrebex.iot.api.response.other.AirBoxDataResponse):
 * body is {"dataResponse":{"data":[{"envData":[{"value":"temperature,humidity,?,pm2.5"}]}]}}.
 */
package com.lanrebex.iot.api.response.other;

import com.lanrebex.iot.api.UiotResponse;

public class AirBoxDataResponse extends UiotResponse {
}
