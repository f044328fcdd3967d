package com.garraro.wlj;

/**
 * Permission names as string constants. Most are prefixed with the com.garraro.wlj package name so
 * they are specific to this app.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garraro.wlj.permission.C2D_MESSAGE";
        public static final String INTERCOM_CALL = "com.garraro.wlj.permission.INTERCOM_CALL";
        public static final String JPUSH_MESSAGE = "com.garraro.wlj.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.garraro.wlj.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.garraro.wlj.permission.MIPUSH_RECEIVE";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
        public static final String PROCESS_PUSH_MSG = "com.garraro.wlj.permission.PROCESS_PUSH_MSG";
        public static final String wlj = "getui.permission.GetuiService.com.jjs.wlj";
    }
}
