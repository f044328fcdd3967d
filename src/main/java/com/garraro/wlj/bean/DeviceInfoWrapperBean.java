/*
 * Holds a device-list response: an int result code plus a list of nested device entries, each with
 * string ids, a name, a serial number, an online flag, a community id and dCode.
 * ProcessType.getOrderDeviceList consumes these entries by parsing deviceId as an integer, reading
 * online and dCode to sort them, and dropping ids of zero or below.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoWrapperBean {

    private int rstCode;
    private List<DeviceInfoBean> devices;

    public int getRstCode() {
        return rstCode;
    }

    public void setRstCode(int rstCode) {
        this.rstCode = rstCode;
    }

    public List<DeviceInfoBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfoBean> devices) {
        this.devices = devices;
    }

    /**
     * Only the nested entry implements Serializable; the outer wrapper does not, so the list can
     * be serialized entry by entry but the wrapper cannot.
     */
    public static class DeviceInfoBean implements Serializable{
        /**
         * Stored as a String, but getOrderDeviceList runs Integer.parseInt on it, so there it must
         * hold a decimal integer or the call throws NumberFormatException.
         */
        private String deviceId;
        private String deviceName;
        private String deviceSn;
        /**
         * getOrderDeviceList treats 0 as offline and any other value as online.
         */
        private int online;
        private String communityId;
        /**
         * Among online devices, getOrderDeviceList puts those with dCode 0 ahead of those with any
         * other value.
         */
        private int dCode;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public int getdCode() {
            return dCode;
        }

        public void setdCode(int dCode) {
            this.dCode = dCode;
        }

        @Override
        public String toString() {
            return "DeviceInfoBean{" +
                    "deviceId='" + deviceId + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", deviceSn='" + deviceSn + '\'' +
                    ", online=" + online +
                    ", communityId='" + communityId + '\'' +
                    ", dCode=" + dCode +
                    '}';
        }
    }
}
