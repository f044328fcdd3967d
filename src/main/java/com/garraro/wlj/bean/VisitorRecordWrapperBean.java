/*
 * Carries one page of a room's visitor passes. The wrapper holds the list, and each
 * VisitorRecordBean keeps the visitor's name and two times. Neither class is Serializable.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * A page of a room's visitor passes.
 */
public class VisitorRecordWrapperBean {

    private List<VisitorRecordBean> visitors;

    public List<VisitorRecordBean> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<VisitorRecordBean> visitors) {
        this.visitors = visitors;
    }

    /**
     * startTime and arriveTime are epoch seconds.
     */
    public static class VisitorRecordBean {

        private String visitorName;
        /**
         * Seconds as text, not milliseconds: parse to a long and multiply by 1000 before building
         * a java.util.Date.
         */
        private String startTime;
        /**
         * Same unit as startTime, so the two can be compared once both are parsed as numbers.
         */
        private String arriveTime;

        public String getVisitorName() {
            return visitorName;
        }

        public void setVisitorName(String visitorName) {
            this.visitorName = visitorName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }
    }
}
