/*
 * Carries one page of a room's unlock records as plain data. The wrapper holds the list, and each
 * OpenDoorRecordBean keeps the room number, the opening way, the time text, the device and the
 * person with their phone. Only the entries are Serializable, so an entry, not the wrapper, can go
 * into an Intent extra or Bundle.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a room's door openings.
 */
public class OpenDoorRecordWrapperBean {

    /**
     * Returned and stored as the same list object, and null until set, so check it before
     * iterating.
     */
    private List<OpenDoorRecordBean> unlockRecords;

    public List<OpenDoorRecordBean> getUnlockRecords() {
        return unlockRecords;
    }

    public void setUnlockRecords(List<OpenDoorRecordBean> unlockRecords) {
        this.unlockRecords = unlockRecords;
    }

    /**
     * reason is the way the door was opened (ProcessType.openDoorType); timestamp is display text.
     */
    public static class OpenDoorRecordBean implements Serializable {

        private String roomNum;
        /**
         * An int code, so a record whose reason was never set reads as 0.
         */
        private int reason;
        private String timestamp;
        private String deviceName;
        private String userName;
        private String mobilePhone;

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public int getReason() {
            return reason;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }
    }
}
