/*
 * Stand-in for the smart-home gateway cloud's client (com.lanrebex.iot.api.DefaultUiotClient). Not the
 * vendor's library: it posts each request's fields, with the app key and token, to {serverUrl}{method}
 * (the back-end stand-in's "uiot/" methods) and reads the JSON answer into the request's response class.
 * The stand-in signs nothing, so the app secret is not sent.
 */
package com.lanrebex.iot.api;

import com.alibaba.fastjson.JSON;
import com.lanrebex.iot.api.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultUiotClient implements UiotClient {

    private final String serverUrl;
    private final String appKey;
    private final String token;

    public DefaultUiotClient(String serverUrl, String appKey, String appSecret, String token) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.token = token;
    }

    @Override
    public <T extends UiotResponse> T execute(UiotRequest<T> request) throws ApiException {
        Map<String, String> fields = new LinkedHashMap<>(request.getParams());
        fields.put("appKey", appKey);
        fields.put("token", token);
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + request.getMethod()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.getMethod());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return JSON.parseObject(body.toString("UTF-8"), request.getResponseClass());
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }
}
