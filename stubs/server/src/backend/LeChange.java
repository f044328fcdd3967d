/*
 * Stand-in for the LeChange (Imou) camera cloud's open API, part of the back-end stand-in: it issues the
 * play token the app asks for at start (POST /lechange/accessToken with the app's appId). The cameras
 * themselves have no stream here.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Gives a random token to any request with a non-empty appId and never checks a signature.
 */
class LeChange {

    /** Seconds a token stays valid. */
    static final int TOKEN_EXPIRES = 3 * 24 * 3600;

    static void install(BackendServer server) {
        server.register("lechange/accessToken", fields -> {
            JSONObject result = new JSONObject();
            if (fields.getOrDefault("appId", "").isEmpty()) {
                result.put("code", "SN1001");
                result.put("msg", "appId required");
            } else {
                JSONObject data = new JSONObject();
                data.put("accessToken", "At_" + UUID.randomUUID().toString().replace("-", ""));
                data.put("expireTime", TOKEN_EXPIRES);
                result.put("code", "0");
                result.put("msg", "操作成功");
                result.put("data", data);
            }
            JSONObject answer = new JSONObject();
            answer.put("result", result);
            return answer;
        });
    }
}
