/*
 * Holds a face-image state response: an int result code and a list of entries, each pairing an int
 * userId with an int fcState.
 */
package com.garraro.wlj.bean;

import java.io.Serializable;
import java.util.List;

public class FaceStateWrapperBean {

    private int rstCode;
    private List<FaceStateBean> fImgSt;

    public int getRstCode() {
        return rstCode;
    }

    public void setRstCode(int rstCode) {
        this.rstCode = rstCode;
    }

    public List<FaceStateBean> getfImgSt() {
        return fImgSt;
    }

    public void setfImgSt(List<FaceStateBean> fImgSt) {
        this.fImgSt = fImgSt;
    }

    /**
     * Only this nested entry implements Serializable; the wrapper holding the list and result code
     * does not.
     */
    public static class FaceStateBean implements Serializable{
        private int userId;
        private int fcState;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getFcState() {
            return fcState;
        }

        public void setFcState(int fcState) {
            this.fcState = fcState;
        }

        @Override
        public String toString() {
            return "FaceStateBean{" +
                    "userId=" + userId +
                    ", fcState=" + fcState +
                    '}';
        }
    }
}
