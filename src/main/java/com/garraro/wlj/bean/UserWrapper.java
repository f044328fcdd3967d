/*
 * Groups the types a login reply maps onto: UserBean for the user, CfigBean for the configuration,
 * and ComIndex for one community's counters, which CfigBean holds as a list. The outer class has
 * no fields and only namespaces the three static types. None of them is Serializable, and every
 * setter stores its value as given, without checks.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * What a login answers: the user ("users") and the user's configuration ("cfig").
 */
public class UserWrapper {

    /**
     * The logged-in user. gender 0 is male, any other value female.
     */
    public static class UserBean {

        private int id;
        private String name;
        private String account;
        /**
         * An int, so an unset gender reads as 0, which the class comment counts as male.
         */
        private int gender;
        private String mobile;
        private String idnumber;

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

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }
    }

    /**
     * The user's version counters, compared with the ones kept on the phone to know
     * what to fetch again, and the message switch (0 all, 1 messages, 2 alarms, 3 none).
     */
    public static class CfigBean {

        private int adPicIndex;
        private int roomIndex;
        private int inviteIndex;
        /**
         * An unset switch reads as 0, the "all" setting.
         */
        private int msgSwitch;
        /**
         * One entry per community. The list may be null or empty, and nothing here keeps
         * communityId unique, so a reader looking up one community's counters must search the list
         * and decide what a duplicate means.
         */
        private List<ComIndex> comIndexs;

        public int getAdPicIndex() {
            return adPicIndex;
        }

        public void setAdPicIndex(int adPicIndex) {
            this.adPicIndex = adPicIndex;
        }

        public int getRoomIndex() {
            return roomIndex;
        }

        public void setRoomIndex(int roomIndex) {
            this.roomIndex = roomIndex;
        }

        public int getInviteIndex() {
            return inviteIndex;
        }

        public void setInviteIndex(int inviteIndex) {
            this.inviteIndex = inviteIndex;
        }

        public int getMsgSwitch() {
            return msgSwitch;
        }

        public void setMsgSwitch(int msgSwitch) {
            this.msgSwitch = msgSwitch;
        }

        public List<ComIndex> getComIndexs() {
            return comIndexs;
        }

        public void setComIndexs(List<ComIndex> comIndexs) {
            this.comIndexs = comIndexs;
        }
    }

    /**
     * The version counters of one community of the user.
     */
    public static class ComIndex {

        /**
         * Ties the counters below to one community; they are plain ints with no range checks.
         */
        private int communityId;
        /**
         * archIndex, cameraIndex and picIndex are kept per community, while CfigBean's adPicIndex,
         * roomIndex and inviteIndex are kept once per user.
         */
        private int archIndex;
        private int cameraIndex;
        private int picIndex;

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public int getArchIndex() {
            return archIndex;
        }

        public void setArchIndex(int archIndex) {
            this.archIndex = archIndex;
        }

        public int getCameraIndex() {
            return cameraIndex;
        }

        public void setCameraIndex(int cameraIndex) {
            this.cameraIndex = cameraIndex;
        }

        public int getPicIndex() {
            return picIndex;
        }

        public void setPicIndex(int picIndex) {
            this.picIndex = picIndex;
        }
    }
}
