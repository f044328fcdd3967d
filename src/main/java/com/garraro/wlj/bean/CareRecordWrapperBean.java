/*
 * Holds one page of care entries: the wrapper keeps the list, and each CareRecordBean keeps a
 * time, a member name and what that member did.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * A page of the care records of a room's looked-after members.
 */
public class CareRecordWrapperBean {

    private List<CareRecordBean> careLists;

    public List<CareRecordBean> getCareLists() {
        return careLists;
    }

    public void setCareLists(List<CareRecordBean> careLists) {
        this.careLists = careLists;
    }

    /**
     * timestamp is epoch seconds; userName did content (e.g. opened a door).
     */
    public static class CareRecordBean {

        /**
         * Text holding epoch seconds, unlike AlarmRecord's formatted time. Multiply its numeric
         * value by 1000 before using it with java.util.Date, which counts milliseconds.
         */
        private String timestamp;
        private String userName;
        private String content;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
