/*
 * Stand-in for a smart-home gateway cloud answer (com.lanrebex.iot.api): result 0 = done, otherwise msg
 * and errorCode say why; body is the JSON text the screens parse.
 */
package com.lanrebex.iot.api;

public class UiotResponse {

    private int result;
    private String msg;
    private String errorCode;
    private String body;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
