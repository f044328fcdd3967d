package com.garraro.wlj.bean;

/**
 * The user's houses. Minimal here: the current house's room and gateway; the full class comes with
 * the data layer.
 */
public class HouseWrapperBean {

    public static class House {

        private int roomId;
        private String gatewaySn;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getGatewaySn() {
            return gatewaySn;
        }

        public void setGatewaySn(String gatewaySn) {
            this.gatewaySn = gatewaySn;
        }
    }
}
