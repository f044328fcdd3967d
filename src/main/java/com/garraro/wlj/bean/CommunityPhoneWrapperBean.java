/*
 * Holds one page of a community's phone book: a list of department names, each paired with its
 * number.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * A page of a community's phone book.
 */
public class CommunityPhoneWrapperBean {

    /**
     * Stays null when the answer had no list.
     */
    private List<CommunityPhoneBean> telPhones;

    public List<CommunityPhoneBean> getTelPhones() {
        return telPhones;
    }

    public void setTelPhones(List<CommunityPhoneBean> telPhones) {
        this.telPhones = telPhones;
    }

    /**
     * One department and its number.
     */
    public static class CommunityPhoneBean {

        private String department;
        /**
         * Kept as a String, so leading zeros and separators stay as the back-end sent them.
         */
        private String phoneNumber;

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }
}
