/*
 * Stand-in for the Huawei services' failure (com.huawei.hms.common.ApiException).
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
