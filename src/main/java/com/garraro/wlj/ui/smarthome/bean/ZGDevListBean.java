/*
 * Nested holders mirroring the device-list JSON so a JSON mapper can fill them through the
 * setters; the devices live at dataResponse.data, which ZGUtil.getDevList filters by device type,
 * and a missing key leaves a field null rather than an empty list, so readers check before
 * iterating.
 */
package com.garraro.wlj.ui.smarthome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The gateway's device list, parsed from the body of a DevListResponse:
 * {"dataResponse":{"data":[device...]}}.
 */
public class ZGDevListBean {

    private DataResponseBean dataResponse;

    public DataResponseBean getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(DataResponseBean dataResponse) {
        this.dataResponse = dataResponse;
    }

    public static class DataResponseBean {

        private List<DevBean> data;

        public List<DevBean> getData() {
            return data;
        }

        public void setData(List<DevBean> data) {
            this.data = data;
        }

        /**
         * One gateway device. val is a comma list whose first field is the switch ("1" on, "-1" off; for a
         * curtain 1 open, 2 stopped, -1 closed), then mode, wind and temperature where the device has them.
         * linkState 1 means online. Serializable only, as ZGEditDevActivity receives it as "dev_bean".
         */
        public static class DevBean implements Serializable {

            /**
             * Gateway device id; ZGManager.deviceControl sends it as a decimal string under
             * "uuid".
             */
            private long uuid;
            private String devName;
            private String category;
            /**
             * Read together with category by ZGUtil: for infrared devices and thermostats the
             * model decides the type, e.g. an infrared_device whose model is neither of the two
             * air-conditioner models becomes type 9.
             */
            private String model;
            private String channel;
            /**
             * Read by splitting on commas, so field 0 is the switch state and later fields exist
             * only for devices that have them; check the count before reading mode, wind or
             * temperature.
             */
            private String val;
            /**
             * Stored as an int, while ZGManager.editDev takes areaId and controlType as strings.
             */
            private int areaId;
            private int controlType;
            /**
             * An int, so a device whose JSON omits the key reads 0, which is not the online value
             * 1.
             */
            private int linkState;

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

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public int getControlType() {
                return controlType;
            }

            public void setControlType(int controlType) {
                this.controlType = controlType;
            }

            public int getLinkState() {
                return linkState;
            }

            public void setLinkState(int linkState) {
                this.linkState = linkState;
            }
        }
    }
}
