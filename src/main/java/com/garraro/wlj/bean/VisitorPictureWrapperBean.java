/*
 * Carries one page of visitor snapshots as plain data. The wrapper holds the list, and each
 * VisitorPictureBean gives the picture address, the device, time text, a reason code, the room and
 * an opening type. Entries are Serializable so one can be passed to another screen; the wrapper is
 * not.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the pictures door stations took of a room's visitors.
 */
public class VisitorPictureWrapperBean {

    /**
     * The same list object goes in and out, and it is null when never set.
     */
    private List<VisitorPictureBean> visitorPics;

    public List<VisitorPictureBean> getVisitorPics() {
        return visitorPics;
    }

    public void setVisitorPics(List<VisitorPictureBean> visitorPics) {
        this.visitorPics = visitorPics;
    }

    /**
     * imgUrl is absolute; reason 21 is a call nobody answered; type is a way of opening.
     */
    public static class VisitorPictureBean implements Serializable {

        private String imgUrl;
        private String deviceName;
        private String timestamp;
        /**
         * An int code, so an unset reason reads as 0, which is not the unanswered-call value.
         */
        private int reason;
        private String roomNum;
        /**
         * A second int code, independent of reason; neither is checked against the other here.
         */
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public int getReason() {
            return reason;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
