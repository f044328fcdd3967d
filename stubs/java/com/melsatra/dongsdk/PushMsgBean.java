/*
 * Stand-in for the Dong intercom SDK's push message (com.melsatra.dongsdk.PushMsgBean): a door station's
 * call or alarm as the app's push handling reads it.
 */
package com.melsatra.dongsdk;

public class PushMsgBean {

    private String deviceId;
    private int pushState;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String pushTime;
    private String message;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPushState() {
        return pushState;
    }

    public void setPushState(int pushState) {
        this.pushState = pushState;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PushMsgBean{deviceId=" + deviceId + ", pushState=" + pushState + ", pushTime=" + pushTime
                + ", message=" + message + "}";
    }
}
