/*
 * Holds a room's member list as plain data. MemberWrapperBean only carries the list. Each
 * HouseholdsBean entry keeps one member's id, role, name, phone, residence time, call order and
 * care flag behind getter and setter pairs. Nothing is checked, so the list and every field may be
 * null until set.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a room.
 */
public class MemberWrapperBean {

    /**
     * The getter and setter pass this same list object in and out, so a caller that changes the
     * returned list changes the bean's list too.
     */
    private List<HouseholdsBean> households;

    public List<HouseholdsBean> getHouseholds() {
        return households;
    }

    public void setHouseholds(List<HouseholdsBean> households) {
        this.households = households;
    }

    /**
     * One member of the room. type is "1" owner .. "5"; level is the call order (0 = none);
     * careMember is "1" when the member is looked after by family care, else "0".
     */
    public static class HouseholdsBean implements Serializable {

        private String uid;
        /**
         * Kept as text, so roles are compared as strings such as "1", not as numbers.
         */
        private String type;
        private String name;
        private String mobile;
        private String residenceTime;
        /**
         * An int, so a member whose level was never set reads as 0, the no-call-order value.
         */
        private int level;
        /**
         * Text like type, so test it against "1" rather than as a boolean.
         */
        private String careMember;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getResidenceTime() {
            return residenceTime;
        }

        public void setResidenceTime(String residenceTime) {
            this.residenceTime = residenceTime;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getCareMember() {
            return careMember;
        }

        public void setCareMember(String careMember) {
            this.careMember = careMember;
        }
    }
}
