/*
 * Holds a community's camera list; each ComDevice pairs a camera id and name with a status the
 * phone fills in afterwards.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * A community's public cameras.
 */
public class ComDevWrapperBean {

    private List<ComDevice> devices;

    public List<ComDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<ComDevice> devices) {
        this.devices = devices;
    }

    /**
     * status is set on the phone from the room's authorisations (1 = applied for).
     */
    public static class ComDevice {

        /**
         * These are the community camera ids that applyForDeviceUrl joins with "-" in deviceIds.
         */
        private int id;
        private String name;
        /**
         * Starts at 0 unless set, so every camera reads as not applied for until a caller marks it
         * with 1.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
