/*
 * Stand-in for a smart-home gateway cloud request (com.lanrebex.iot.api): the cloud method, its form
 * fields and the response class its answer is read into.
 */
package com.lanrebex.iot.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class UiotRequest<T extends UiotResponse> {

    private final String method;
    private final Class<T> responseClass;
    private final Map<String, String> params = new LinkedHashMap<>();

    public UiotRequest(String method, Class<T> responseClass) {
        this.method = method;
        this.responseClass = responseClass;
    }

    public UiotRequest<T> put(String name, String value) {
        params.put(name, value);
        return this;
    }

    public String getMethod() {
        return method;
    }

    public Class<T> getResponseClass() {
        return responseClass;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
