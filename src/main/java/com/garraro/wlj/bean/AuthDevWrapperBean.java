/*
 * Holds the cameras tied to a room: the wrapper keeps the list, and each AuthDevice keeps an id, a
 * name, a status and two URLs. AuthDevice is Serializable, so a single device can travel in an
 * Intent or Bundle extra; the wrapper is not.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The public cameras a room applied for or may watch.
 */
public class AuthDevWrapperBean {

    private List<AuthDevice> devices;

    public List<AuthDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<AuthDevice> devices) {
        this.devices = devices;
    }

    /**
     * status 1 = applied for, not yet allowed; any other value = allowed.
     */
    public static class AuthDevice implements Serializable {

        private int id;
        private String name;
        /**
         * An int that defaults to 0, so a device whose status was never set counts as allowed
         * under the rule above; only 1 marks it as applied for.
         */
        private int status;
        /**
         * liveUrl and coverUrl are kept exactly as given; nothing here builds them from
         * SERVER_URL.
         */
        private String liveUrl;
        private String coverUrl;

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

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
