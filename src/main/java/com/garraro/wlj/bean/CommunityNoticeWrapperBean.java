/*
 * Holds one page of community notices; each CommunityNoticeBean keeps a title, a body and a time,
 * and is Serializable so one notice can be handed to another screen whole.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a community's notices or activities.
 */
public class CommunityNoticeWrapperBean {

    /**
     * Notices and activities use this same wrapper. Which one it holds depends on the type passed
     * to getCommunityNotices, not on any field here.
     */
    private List<CommunityNoticeBean> notices;

    public List<CommunityNoticeBean> getNotices() {
        return notices;
    }

    public void setNotices(List<CommunityNoticeBean> notices) {
        this.notices = notices;
    }

    /**
     * timestamp is "yyyy-MM-dd HH:mm:ss".
     */
    public static class CommunityNoticeBean implements Serializable {

        private String title;
        private String notice;
        /**
         * Zero-padded from year down to second, so text comparison of two timestamps orders them
         * by time.
         */
        private String timestamp;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
