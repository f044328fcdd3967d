/*
 * Stand-in for the smart-home gateway cloud's client (com.lanrebex.iot.api.DefaultUiotClient). Not the
 * vendor's library: it posts each request's fields, with the app key and token, to {serverUrl}{method}
 * (the back-end stand-in's "uiot/" methods) and reads the JSON answer into the request's response class.
 * The stand-in signs nothing, so the app secret is not sent.
 */
package com.lanrebex.iot.api;

import com.lanrebex.iot.api.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.FormPost;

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
            return FormPost.post(serverUrl + request.getMethod(), fields).toJavaObject(request.getResponseClass());
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }
}
