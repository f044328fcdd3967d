/*
 * Stand-in for the smart-home gateway cloud client's failure (com.lanrebex.iot.api.exception.ApiException):
 * the cloud could not be reached; the cause says why.
 */
package com.lanrebex.iot.api.exception;

public class ApiException extends Exception {

    public ApiException(Throwable cause) {
        super(cause);
    }
}
