/*
 * Plain holder for one device row on the scene device picker, with getters and setters only; the
 * caller fills it and reads it back when building the scene's actions, and category and model feed
 * ZGUtil.getDevTypeByAddDev, which sorts these rows into device types.
 */
package com.garraro.wlj.ui.smarthome.bean;

import java.io.Serializable;

/**
 * A gateway device as a scene action while a scene is edited: whether it is chosen for the scene
 * (selected), whether the scene opens or closes it (devOpen), and the action's link id once saved.
 * Serializable, as it travels in "dev_list" and "check_list".
 */
public class AddDevActionBean implements Serializable {

    private long uuid;
    private String devName;
    private String category;
    private String model;
    private String channel;
    /**
     * Device value kept as a string and passed through unchanged; this class does not parse it.
     */
    private String val;
    /**
     * Link id of the saved action; being an int field, it reads 0 until setLinkId is called.
     */
    private int linkId;
    private boolean selected;
    /**
     * Matters only while selected is true, since AddSceneDeviceActionAdapter shows the switch for
     * selected rows only.
     */
    private boolean devOpen;

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public int getLinkId() {
        return linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = linkId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDevOpen() {
        return devOpen;
    }

    public void setDevOpen(boolean devOpen) {
        this.devOpen = devOpen;
    }

    @Override
    public String toString() {
        // Omits model and channel, so two rows that differ only there print the same.
        return "AddDevActionBean{uuid=" + uuid + ", devName=" + devName + ", category=" + category + ", val=" + val
                + ", linkId=" + linkId + ", selected=" + selected + ", devOpen=" + devOpen + "}";
    }
}
