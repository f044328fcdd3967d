/*
 * Fetches a video playback token asynchronously. getPlayToken queues a task that POSTs the app id
 * as a form to the server's accessToken endpoint and parses the JSON reply; on code "0" it stores
 * the token in AppConfig.mPlayToekn. Nothing is returned or called back, so callers read that
 * field later. On any other code, or on any failure, the field keeps its previous value.
 */
package com.garraro.wlj.util;

import com.alibaba.fastjson.JSONObject;
import com.garraro.wlj.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 乐橙视频播放token：向乐橙开放平台的accessToken接口申请，存到AppConfig.mPlayToekn
 */
public class TokenUtil {

    private static final String TOKEN_URL = AppConfig.SERVER_URL + "lechange/accessToken";
    private static final String APP_ID = "wlj-lechange";

    public static void getPlayToken() {
        TaskPoolHelper.addTask(new TaskPoolHelper.RunnableTask("playToken") {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(TOKEN_URL).openConnection();
                    // Connecting and reading each wait at most 15 seconds.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(("appId=" + APP_ID).getBytes(StandardCharsets.UTF_8));
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buffer = new byte[1024];
                        // read returns -1 at end of stream, which ends the loop; the whole body is
                        // collected before it is parsed.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    // Expects an object whose "result" holds "code" and, on success,
                    // "data.accessToken". A missing part throws and lands in the catch.
                    JSONObject result = JSONObject.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8))
                            .getJSONObject("result");
                    if ("0".equals(result.getString("code"))) {
                        AppConfig.mPlayToekn = result.getJSONObject("data").getString("accessToken");
                    }
                    LogUtil.i("TokenUtil.class->getPlayToken()->code:" + result.getString("code"));
                } catch (Exception e) {
                    // Failures are only logged, and LogUtil prints nothing until its init() has
                    // been called.
                    LogUtil.e("TokenUtil.class->getPlayToken()->" + e);
                }
            }
        });
    }
}
