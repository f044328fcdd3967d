/*
 * Stand-in for the smart-home gateway cloud's sceneList request (com.lanrebex.iot.api.request.scene.SceneListRequest).
 */
package com.lanrebex.iot.api.request.scene;

import com.lanrebex.iot.api.UiotRequest;
import com.lanrebex.iot.api.response.scene.SceneListResponse;

public class SceneListRequest extends UiotRequest<SceneListResponse> {

    public SceneListRequest() {
        super("sceneList", SceneListResponse.class);
    }

    public void setHostSn(String hostSn) {
        put("hostSn", hostSn);
    }
}
