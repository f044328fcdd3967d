/*
 * Serializable pair of a phone user id and a level, both kept as plain strings and set without any
 * checks.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;

public class PhoneOrder implements Serializable {

    private String phoneUserId;
    private String level;

    public String getPhoneUserId() {
        return phoneUserId;
    }

    public void setPhoneUserId(String phoneUserId) {
        this.phoneUserId = phoneUserId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
