/*
 * Holds the user's rooms and a roomIndex as read from the back-end, with getters and setters on
 * both levels. House identity rests on roomId alone, through equals and hashCode.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * The houses a user lives in, with the user's room index (a version counter of the list).
 */
public class HouseWrapperBean {

    private int roomIndex;
    /**
     * Stays null when the answer had no houses.
     */
    private List<House> houses;

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public List<House> getHouses() {
        return houses;
    }

    public void setHouses(List<House> houses) {
        this.houses = houses;
    }

    /**
     * One room of the user, with the user's member type and residence time in it.
     * Kept in preferences as JSON and read back, so it has a no-arg constructor
     * and setters. Two houses are equal when they are the same room.
     */
    public static class House {

        /**
         * The only field that equals and hashCode use, so a House read back from preferences
         * matches a House with the same roomId in a newly read list, even if its names have
         * changed.
         */
        private int roomId;
        private int communityId;
        private String communityName;
        private String zoneName;
        private String buildingName;
        private String unitName;
        private String roomName;
        /**
         * The member type is an int here, while SmartHomeAPI's room-member methods send member
         * types as Strings such as "3" or "4".
         */
        private int type;
        private String residenceTime;
        private String gatewaySn;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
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

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getResidenceTime() {
            return residenceTime;
        }

        public void setResidenceTime(String residenceTime) {
            this.residenceTime = residenceTime;
        }

        public String getGatewaySn() {
            return gatewaySn;
        }

        public void setGatewaySn(String gatewaySn) {
            this.gatewaySn = gatewaySn;
        }

        @Override
        public boolean equals(Object o) {
            // Compares roomId only, so AppConfig.mHouse can be found with indexOf in a new list
            // even when its names differ.
            return o instanceof House && ((House) o).roomId == roomId;
        }

        @Override
        public int hashCode() {
            // roomId itself is the hash: room 12 hashes to 12, which keeps hashCode consistent
            // with equals.
            return roomId;
        }
    }
}
