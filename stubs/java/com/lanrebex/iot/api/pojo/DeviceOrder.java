/*
 * Stand-in for the smart-home gateway cloud's scene action (com.lanrebex.iot.api.pojo.DeviceOrder): one
 * device and the value a scene sets it to ("1" open, "-1" closed), in order; linkId names an existing action.
 */
package com.lanrebex.iot.api.pojo;

public class DeviceOrder {

    private String uuid;
    private String devName;
    private String category;
    private String model;
    private String channel;
    private String val;
    private String sort;
    private String linkId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    @Override
    public String toString() {
        return "DeviceOrder{uuid=" + uuid + ", devName=" + devName + ", category=" + category + ", model=" + model
                + ", channel=" + channel + ", val=" + val + ", sort=" + sort + ", linkId=" + linkId + "}";
    }
}
