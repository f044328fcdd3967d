/*
 * Keeps per-user screen selection indexes through SPUtils and finds the community index entry for
 * the current house. Each setter and getter pair uses the same fixed name and a key built from the
 * id of AppConfig.mUser. For camera, building and picture, the community id of AppConfig.mHouse is
 * appended to that key, so those globals must be set before any call.
 */
package com.garraro.wlj.ui;

import com.garraro.wlj.AppConfig;
import com.garraro.wlj.bean.UserWrapper;
import com.garraro.wlj.util.SPUtils;

public class IndexOperation {

    /**
     * 获取小区索引
     */
    public static UserWrapper.ComIndex getComIndex() {
        // Starts from an empty ComIndex, so a caller gets a fresh object rather than null when
        // nothing matches; the loop never breaks, so the last matching entry wins.
        UserWrapper.ComIndex bean = new UserWrapper.ComIndex();
        for (UserWrapper.ComIndex index : AppConfig.mCfigBean.getComIndexs()) {
            if (index.getCommunityId() == AppConfig.mHouse.getCommunityId()) {
                bean = index;
            }
        }
        return bean;
    }

    /**
     * 存储房间索引
     */
    public static void setLocalRoomIndex(int roomIndex) {
        SPUtils.setParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), roomIndex);
    }

    /**
     * 获取房间索引
     */
    public static int getLocalRoomIndex() {
        // Returns 0 when nothing was stored yet for this user id; the cast expects the stored
        // value to be an int.
        return (int) SPUtils.getParam("ROOM_INDEX", String.valueOf(AppConfig.mUser.getId()), 0);
    }

    /**
     * 存储访客索引
     */
    public static void setLocalInviteIndex(int inviteIndex) {
        SPUtils.setParam("INVITE_INDEX", String.valueOf(AppConfig.mUser.getId()), inviteIndex);
    }

    /**
     * 获取访客索引
     */
    public static int getLocalInviteIndex() {
        return (int) SPUtils.getParam("INVITE_INDEX", String.valueOf(AppConfig.mUser.getId()), 0);
    }

    /**
     * 存储单元摄像头索引
     */
    public static void setLocalCameraIndex(int cameraIndex) {
        // Appends the ids as digits with no separator, for example user 12 in community 3 gives
        // the key 123, so changing AppConfig.mHouse reads and writes a different key.
        SPUtils.setParam("CAMERA_INDEX", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getCommunityId(), cameraIndex);
    }

    /**
     * 获取单元摄像头索引
     */
    public static int getLocalCameraIndex() {
        // Must build the key exactly as the setter does, or it falls back to the default 0.
        return (int) SPUtils.getParam("CAMERA_INDEX", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getCommunityId(), 0);
    }

    /**
     * 存储小区建筑索引
     */
    public static void setLocalArchIndex(int archIndex) {
        SPUtils.setParam("ARCH_INDEX", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getCommunityId(), archIndex);
    }

    /**
     * 获取小区建筑索引
     */
    public static int getLocalArchIndex() {
        // Same key scheme as the camera index, under the ARCH_INDEX name instead.
        return (int) SPUtils.getParam("ARCH_INDEX", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getCommunityId(), 0);
    }

    /**
     * 存储小区图片索引
     */
    public static void setLocalPicIndex(int picIndex) {
        SPUtils.setParam("PIC_INDEX", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getCommunityId(), picIndex);
    }

    /**
     * 获取小区图片索引
     */
    public static int getLocalPicIndex() {
        // Same key scheme again, under PIC_INDEX, returning 0 when nothing was stored for this
        // user and community.
        return (int) SPUtils.getParam("PIC_INDEX", "" + AppConfig.mUser.getId() + AppConfig.mHouse.getCommunityId(), 0);
    }

}
