/*
 * Nested holders mirroring the scene-detail JSON so a JSON mapper can fill them through the
 * setters; an absent key leaves its field null, and the device actions are reached through
 * dataResponse and then data.
 */
package com.garraro.wlj.ui.smarthome.bean;

import java.util.List;

/**
 * One scene's device actions, parsed from the body of a SceneGetResponse:
 * {"dataResponse":{"data":[{"linkId","uuid","val"}...]}}.
 */
public class SceneInfoWrapper {

    private DataResponseBean dataResponse;

    public DataResponseBean getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(DataResponseBean dataResponse) {
        this.dataResponse = dataResponse;
    }

    public static class DataResponseBean {

        private List<SceneDevInfo> data;

        public List<SceneDevInfo> getData() {
            return data;
        }

        public void setData(List<SceneDevInfo> data) {
            this.data = data;
        }

        /**
         * One action: the device (uuid), the action's link id and the value it sets ("1" open, "-1" closed).
         */
        public static class SceneDevInfo {

            private long uuid;
            /**
             * Identifies this action on the gateway; ZGManager.delSceneDevAction takes such a link
             * id as a string.
             */
            private int linkId;
            /**
             * Kept as a string, so compare it with "1" or "-1" rather than parsing it, as nothing
             * here checks the format.
             */
            private String val;

            public long getUuid() {
                return uuid;
            }

            public void setUuid(long uuid) {
                this.uuid = uuid;
            }

            public int getLinkId() {
                return linkId;
            }

            public void setLinkId(int linkId) {
                this.linkId = linkId;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
