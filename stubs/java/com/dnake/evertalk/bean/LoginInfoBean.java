/*
 * Stand-in for the SIP intercom cloud's account answer (com.dnake.evertalk.bean.LoginInfoBean).
 */
package com.dnake.evertalk.bean;

public class LoginInfoBean {

    private int appUserId;
    private String uuid;
    private int sipSwitch;
    private String sipAccount;
    private String sipPassword;

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getSipSwitch() {
        return sipSwitch;
    }

    public void setSipSwitch(int sipSwitch) {
        this.sipSwitch = sipSwitch;
    }

    public String getSipAccount() {
        return sipAccount;
    }

    public void setSipAccount(String sipAccount) {
        this.sipAccount = sipAccount;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }
}
