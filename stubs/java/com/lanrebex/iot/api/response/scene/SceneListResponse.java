/*
 * Stand-in for the smart-home gateway cloud's answer to sceneList (com.lanrebex.iot.api.response.scene.SceneListResponse):
 * body is {"dataResponse":{"data":[{"sceneId","sceneName","iconSign"}...]}}.
 */
package com.lanrebex.iot.api.response.scene;

import com.lanrebex.iot.api.UiotResponse;

public class SceneListResponse extends UiotResponse {
}
