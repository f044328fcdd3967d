/*
 * Stand-in for the smart-home gateway cloud's answer to sceneGet (com.lanrebex.iot.api.response.scene.SceneGetResponse):
 * body is {"dataResponse":{"data":[{"linkId","uuid","val"...}...]}}, the scene's device actions.
 */
package com.lanrebex.iot.api.response.scene;

import com.lanrebex.iot.api.UiotResponse;

public class SceneGetResponse extends UiotResponse {
}
