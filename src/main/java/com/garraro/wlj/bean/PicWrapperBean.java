/*
 * Describes the pictures to load. The wrapper holds the list, and each PicInfo gives an index, a
 * file extension, a tap target and a parent id. Neither class is Serializable, unlike the room
 * beans, so they cannot be put into a Bundle as Serializable values.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * Picture descriptions; the files are fetched from the picture base URL by a name built from them.
 */
public class PicWrapperBean {

    private List<PicInfo> pictures;

    public List<PicInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicInfo> pictures) {
        this.pictures = pictures;
    }

    /**
     * format holds the dot, e.g. ".jpg"; onClickURL is opened when the picture is tapped.
     */
    public static class PicInfo {

        private int index;
        /**
         * Because the dot is included, append it directly after the name part without adding
         * another.
         */
        private String format;
        private String onClickURL;
        private int parentid;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getOnClickURL() {
            return onClickURL;
        }

        public void setOnClickURL(String onClickURL) {
            this.onClickURL = onClickURL;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }
    }
}
