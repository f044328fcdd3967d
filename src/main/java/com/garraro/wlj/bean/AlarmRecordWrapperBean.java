/*
 * Holds one page of alarm entries: the wrapper carries the list, and each AlarmRecord carries
 * three strings, all with plain getters and setters.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * A page of a room's alarms.
 */
public class AlarmRecordWrapperBean {

    /**
     * Stays null when the answer had no list, so callers must check for null before iterating.
     */
    private List<AlarmRecord> alarmRecords;

    public List<AlarmRecord> getAlarmRecords() {
        return alarmRecords;
    }

    public void setAlarmRecords(List<AlarmRecord> alarmRecords) {
        this.alarmRecords = alarmRecords;
    }

    /**
     * time is "yyyy-MM-dd HH:mm:ss"; content says what deviceName reported.
     */
    public static class AlarmRecord {

        /**
         * Every part of this format is zero-padded and ordered from year down to second, so
         * comparing two times as text gives the same order as comparing the moments themselves.
         */
        private String time;
        private String deviceName;
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
