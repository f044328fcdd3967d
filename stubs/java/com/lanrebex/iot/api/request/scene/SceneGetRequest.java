/*
 * Stand-in for the smart-home gateway cloud's sceneGet request (com.lanrebex.iot.api.request.scene.SceneGetRequest).
 */
package com.lanrebex.iot.api.request.scene;

import com.lanrebex.iot.api.UiotRequest;
import com.lanrebex.iot.api.response.scene.SceneGetResponse;

public class SceneGetRequest extends UiotRequest<SceneGetResponse> {

    public SceneGetRequest() {
        super("sceneGet", SceneGetResponse.class);
    }

    public void setHostSn(String hostSn) {
        put("hostSn", hostSn);
    }

    public void setSceneId(String sceneId) {
        put("sceneId", sceneId);
    }
}
