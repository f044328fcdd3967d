/*
 * Keeps process-wide state in static fields that any screen reads and writes: the signed-in user,
 * the current house, the intercom device list and a set of flags. It also holds back-end addresses
 * built by appending paths to SERVER_URL. The single instance, from getAppConfig, carries only the
 * application Context, which ApiHttpClient.getCookie uses to open the persistent cookie store. The
 * static fields have no lock and are not reset here, so they keep their values until some caller
 * overwrites them.
 */
package com.garraro.wlj;

import android.content.Context;

import com.garraro.wlj.bean.HouseWrapperBean;
import com.garraro.wlj.bean.UserWrapper;
import com.melsatra.dongsdk.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序参数：当前用户、配置、房屋、设备，以及后台地址。
 * The back-end is one setting, SERVER_URL, pointing at this machine; every back-end URL derives
 * from it. The formal and test URLs are the same here.
 */
public class AppConfig {

    /** The app's back-end (the stand-in of stubs/server, see README). */
    public static final String SERVER_URL = "http://127.0.0.1:18090/";

    public static final String USER_IMAGE_FORMAL_URL = SERVER_URL + "pictures/";
    public static final String USER_IMAGE_TEST_URL = USER_IMAGE_FORMAL_URL;
    public static final String SERVICE_AGREEMENT_FORMAL_URL = SERVER_URL + "pages/service.html";
    public static final String SERVICE_AGREEMENT_TEST_URL = SERVICE_AGREEMENT_FORMAL_URL;
    public static final String PRIVATE_AGREEMENT_FORMAL_URL = SERVER_URL + "pages/privacy.html";
    public static final String PRIVATE_AGREEMENT_TEST_URL = PRIVATE_AGREEMENT_FORMAL_URL;
    public static final String CANCEL_AGREEMENT_TEST_URL = SERVER_URL + "pages/cancellation.html";
    public static final String USER_GUIDE_FORMAL_URL = SERVER_URL + "pages/guide.html";
    public static final String EAGLE_EYE_VIDEO_FORMAL_URL = SERVER_URL + "pages/eagle_eye.html";
    public static final String EAGLE_EYE_VIDEO_TEST_URL = EAGLE_EYE_VIDEO_FORMAL_URL;
    public static final String COMMUNITY_FUNCTION_FORMAL_URL = SERVER_URL + "pages/function.html";
    public static final String COMMUNITY_FUNCTION_TEST_URL = COMMUNITY_FUNCTION_FORMAL_URL;

    /** 当前用户，null 为未登录 */
    public static UserWrapper.UserBean mUser;
    public static UserWrapper.CfigBean mCfigBean;
    /** 当前房屋，null 为没有房屋 */
    public static HouseWrapperBean.House mHouse;
    /** 门口机与对讲设备 */
    public static List<DeviceInfo> mDeviceInfoLIst = new ArrayList<>();
    /** 推送来的待打开设备 */
    public static String mDeviceId = "";
    public static boolean mIsHaveSdkDevice;
    public static boolean mIsMonitoring;
    public static boolean mIsFormal;
    public static boolean mUpdatePic;
    public static String mPlayToekn;
    public static String photoUrl;

    private static AppConfig appConfig;

    private final Context mContext;

    private AppConfig(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, ignoring any
     * context passed later. It stores getApplicationContext() so the instance, which lives as long
     * as the process, does not hold on to an Activity.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig(context.getApplicationContext());
        }
        return appConfig;
    }

    public Context getContext() {
        return mContext;
    }
}
