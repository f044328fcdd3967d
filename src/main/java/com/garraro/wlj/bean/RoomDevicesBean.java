/*
 * Holds one room device's display name and sn as plain Serializable data, so a device can be
 * handed to another screen in an Intent extra.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;

/**
 * A device of a room (a camera for type 4); sn is the camera's id on the video cloud.
 */
public class RoomDevicesBean implements Serializable {

    private String name;
    private String sn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
