/*
 * Carries the pending invitations: the wrapper's inviteIndex and list, and for each invitation an
 * id plus the community, zone, building, unit and room number that name the room. An invitation is
 * answered by passing its householdId to SmartHomeAPI.inviteOperation.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * The user's pending invitations into rooms, with the user's invite index.
 */
public class InvitationsWrapperBean {

    /**
     * A plain int that is 0 when absent; nothing here compares or updates it.
     */
    private int inviteIndex;
    /**
     * Stays null when the answer carried no invitations list.
     */
    private List<InvitationBean> invitations;

    public int getInviteIndex() {
        return inviteIndex;
    }

    public void setInviteIndex(int inviteIndex) {
        this.inviteIndex = inviteIndex;
    }

    public List<InvitationBean> getInvitations() {
        return invitations;
    }

    public void setInvitations(List<InvitationBean> invitations) {
        this.invitations = invitations;
    }

    /**
     * One invitation; householdId names it when it is accepted or refused.
     */
    public static class InvitationBean {

        /**
         * A String, matching SmartHomeAPI.inviteOperation's String parameter, so it is passed on
         * without conversion.
         */
        private String householdId;
        private String communityName;
        private String zoneName;
        private String buildingName;
        private String unitName;
        private String roomNum;

        public String getHouseholdId() {
            return householdId;
        }

        public void setHouseholdId(String householdId) {
            this.householdId = householdId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getZoneName() {
            return zoneName;
        }

        public void setZoneName(String zoneName) {
            this.zoneName = zoneName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }
    }
}
