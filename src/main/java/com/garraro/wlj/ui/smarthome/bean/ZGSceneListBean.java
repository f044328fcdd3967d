/*
 * Nested holders mirroring the scene-list JSON, filled by a JSON mapper through the setters; each
 * SceneBean can also be flattened into a Parcel so a scene can travel between screens in an
 * Intent, which needs the reading constructor and writeToParcel to keep the same field order.
 */
package com.garraro.wlj.ui.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The gateway's scenes, parsed from the body of a SceneListResponse:
 * {"dataResponse":{"data":[{"sceneId","sceneName","iconSign"}...]}}.
 */
public class ZGSceneListBean {

    private DataResponseBean dataResponse;

    public DataResponseBean getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(DataResponseBean dataResponse) {
        this.dataResponse = dataResponse;
    }

    public static class DataResponseBean {

        private List<SceneBean> data;

        public List<SceneBean> getData() {
            return data;
        }

        public void setData(List<SceneBean> data) {
            this.data = data;
        }

        /**
         * One scene; iconSign is the position of its icon (0-15, ProcessType.getHouseholdSceneIcon).
         * Parcelable only, as ZGEditSceneActivity receives it as "scene_bean".
         */
        public static class SceneBean implements Parcelable {

            private int sceneId;
            private String sceneName;
            /**
             * Sent to the gateway as a string under iconSign by ZGManager.addScene, and the same
             * position ZGSelectIconAdapter borders.
             */
            private int iconSign;

            /**
             * No-argument constructor for the JSON mapper, which creates the bean empty and then
             * calls the setters.
             */
            public SceneBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes, int sceneId, string sceneName, int
             * iconSign; a new field must go at the same place in both, or every later field reads
             * a shifted value.
             */
            protected SceneBean(Parcel in) {
                sceneId = in.readInt();
                sceneName = in.readString();
                iconSign = in.readInt();
            }

            /**
             * Android finds this public static field by the name CREATOR to rebuild SceneBean
             * objects and arrays from a Parcel.
             */
            public static final Creator<SceneBean> CREATOR = new Creator<SceneBean>() {
                @Override
                public SceneBean createFromParcel(Parcel in) {
                    return new SceneBean(in);
                }

                @Override
                public SceneBean[] newArray(int size) {
                    return new SceneBean[size];
                }
            };

            public int getSceneId() {
                return sceneId;
            }

            public void setSceneId(int sceneId) {
                this.sceneId = sceneId;
            }

            public String getSceneName() {
                return sceneName;
            }

            public void setSceneName(String sceneName) {
                this.sceneName = sceneName;
            }

            public int getIconSign() {
                return iconSign;
            }

            public void setIconSign(int iconSign) {
                this.iconSign = iconSign;
            }

            @Override
            public int describeContents() {
                // 0 because the bean holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(sceneId);
                dest.writeString(sceneName);
                dest.writeInt(iconSign);
            }

            @Override
            public String toString() {
                return "SceneBean{sceneId=" + sceneId + ", sceneName=" + sceneName + ", iconSign=" + iconSign + "}";
            }
        }
    }
}
