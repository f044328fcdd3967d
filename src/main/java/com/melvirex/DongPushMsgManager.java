/*
 * Collects vendor push tokens and turns incoming push messages into UI actions. initPush picks the
 * Huawei or Xiaomi channel by ROM. Tokens arrive in the static InfoPush fields, set here or by the
 * receiver classes, and are also persisted through SPUtils so that getPushInfoList can fall back
 * on them. pushMessageChange and pushMessageChangeOnline both build a PushMsgBean and end in
 * processPushMsg, which drops duplicates and old pushes before opening the video view or storing
 * the device id.
 */
package com.melvirex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.dongsdk.PushMsgBean;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.util.AndtoidRomUtil;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.garraro.wlj.AppConfig;
import com.garraro.wlj.MyApplication;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.util.SPUtils;
import com.garraro.wlj.util.TimeFormat;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * =======================================================
 * Des: 推送消息处理机制
 * =======================================================
 */
public class DongPushMsgManager {

    private final static String TAG = "DongPushMsgManager";

    public static InfoPush mJGInfoPush;//极光推送消息
    public static InfoPush mGeTuiInfoPush;//个推消息
    public static InfoPush mXMInfoPush;//小米推送消息
    public static InfoPush mHWInfoPush;//华为推送消息


    /**
     * Key (deviceId + push time) of the last processed push; only one key is kept, so the sequence
     * A, B, A processes A twice.
     */
    private static String mHistoryMessage = "";

    private DongPushMsgManager() {

    }

    /**
     * 华为推送
     */
    private static void initHWPush(String appId) {

        // The token request runs on its own thread, so initHWPush returns at once and mHWInfoPush
        // is set later.
        new Thread(() -> {
            try {
                // 获取华为推送token
                String token = HmsInstanceId.getInstance(MyApplication.getContext()).getToken(appId, "HCM");
                Log.i(TAG, "initHWPush()->token:" + token);
                // 判断token是否为空
                if (!TextUtils.isEmpty(token)) {
                    mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);
                    SPUtils.setParam("huawei_token", token);
                } else {
                    // An empty token reuses the last saved one, which may itself be empty.
                    String tokenCache = (String) SPUtils.getParam("huawei_token", "");
                    mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), tokenCache);
                }

            } catch (ApiException ex) {
                // On ApiException, mHWInfoPush keeps its previous value.
                ex.printStackTrace();
            }
        }).start();

    }

    private static void initXMPush(String XM_APP_ID, String XM_APP_KEY) {
        MiPushClient.registerPush(MyApplication.getContext(), XM_APP_ID, XM_APP_KEY);
    }

    public static void initPush() {

        ApplicationInfo appInfo = null;
        try {
            appInfo = MyApplication.getContext().getPackageManager()
                    .getApplicationInfo(MyApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The keys are read from the manifest meta-data of this package.
        String HW_APP_ID = appInfo.metaData.getString("com.hw.hms.client.app_id");

        String XM_APP_ID = appInfo.metaData.getString("XM_APP_ID");
        String XM_APP_KEY = appInfo.metaData.getString("XM_APP_KEY");

        Log.i(TAG, "hwAppId:" + HW_APP_ID);
        Log.i(TAG, "xmAppId:" + XM_APP_ID + ",xmAppKey:" + XM_APP_KEY);
        // EMUI is tested first, so at most one vendor channel is started; the Xiaomi channel needs
        // both its id and its key.
        if (AndtoidRomUtil.isEMUI()) {
            Log.i(TAG, "Phone Brand is HW");
            if (!TextUtils.isEmpty(HW_APP_ID)) {
                DongPushMsgManager.initHWPush(HW_APP_ID);
            }
        } else if (AndtoidRomUtil.isMIUI()) {
            if (!TextUtils.isEmpty(XM_APP_ID) && !TextUtils.isEmpty(XM_APP_KEY)) {
                initXMPush(XM_APP_ID, XM_APP_KEY);
            }
        }
    }

    /**
     * 手机厂商平台根据的手机类型进行匹配，到底使用那种，小米huwei 极光 个推 需要我们自行选择，DONG只负责收集好信息
     */
    public static List<InfoPush> getPushInfoList() {
        // The list holds one entry per channel in a fixed order. Each entry uses the in-memory
        // token if its field is set, and the saved one otherwise, and is skipped only when both
        // are missing or empty. Entries here carry language 0 instead of
        // PushInfo.getLanguageType().
        List<InfoPush> infoPushList = new ArrayList<>();

        String tokenGE = (String) SPUtils.getParam("getui_cid", "");
        if (mGeTuiInfoPush != null || !TextUtils.isEmpty(tokenGE)) {
            infoPushList.add(new InfoPush(0, 4, 0, mGeTuiInfoPush != null ? mGeTuiInfoPush.token : tokenGE));
        }

        String tokenJG = (String) SPUtils.getParam("jiguang_regid", "");
        if (mJGInfoPush != null || !TextUtils.isEmpty(tokenJG)) {
            infoPushList.add(new InfoPush(0, 7, 0, mJGInfoPush != null ? mJGInfoPush.token : tokenJG));
        }

        String tokenHonor = (String) SPUtils.getParam("huawei_token", "");
        if (mHWInfoPush != null || !TextUtils.isEmpty(tokenHonor)) {
            infoPushList.add(new InfoPush(0, 9, 0, mHWInfoPush != null ? mHWInfoPush.token : tokenHonor));
        }

        String tokenMI = (String) SPUtils.getParam("xiaomi_regid", "");
        if (mXMInfoPush != null || !TextUtils.isEmpty(tokenMI)) {
            infoPushList.add(new InfoPush(0, 8, 0, mXMInfoPush != null ? mXMInfoPush.token : tokenMI));
        }

        return infoPushList;
    }

    public static void pushMessageChange(Context context, String deviceId, String messageTime, String nState) {
        PushMsgBean pushMsgBean = new PushMsgBean();

        pushMsgBean.setDeviceId(deviceId);
        // nState must be numeric; otherwise parseInt throws out of this method.
        pushMsgBean.setPushState(Integer.parseInt(nState));
        pushMsgBean.setPushTime(messageTime);

        processPushMsg(context, pushMsgBean);
    }

    public static void pushMessageChangeOnline(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            Log.i(TAG, "pushMessageChange message is null!!!");
            return;
        }
        Log.i(TAG, "pushMessageChange()->message:" + message);

        // Split on '|': piece 0 is the text, piece 1 the state and piece 2 the device id; for
        // example, "abcd|3|D1" gives state 3 and device D1.
        String[] arrMessage = message.split("[|]");

        try {
            String deviceId = arrMessage[2];

            int nPushState = Integer.parseInt(arrMessage[1]);

            String streamTime = "";

            // When the text piece is longer than three characters, the time is the fourth
            // '<'-separated piece, up to its '>'; otherwise the time stays empty.
            String[] arrMessageAll = message.split("[<]");
            if (arrMessage[0].length() > 3) {
                String[] arrMessageTime = arrMessageAll[3].split("[>]");

                if (arrMessageTime.length > 0) {
                    streamTime = arrMessageTime[0];
                }
            }

            PushMsgBean pushMsgBean = new PushMsgBean();
            pushMsgBean.setDeviceId(deviceId);
            pushMsgBean.setMessage(arrMessage[0]);
            pushMsgBean.setPushState(nPushState);
            pushMsgBean.setPushTime(streamTime);

            processPushMsg(context, pushMsgBean);

        } catch (Exception e) {
            // Too few pieces or a non-numeric state throw here, and the push is dropped.
            e.printStackTrace();
        }
    }

    /**
     * 处理推送过来的消息
     */
    public static void processPushMsg(Context context, PushMsgBean pushMsgBean) {

        final String deviceId = pushMsgBean.getDeviceId();
        String streamTime = pushMsgBean.getPushTime();

        // timeSpan is the push's age in seconds: the current time in seconds minus the parsed push
        // time.
        String timeStamp = TimeFormat.date2TimeStamp(streamTime, "yyyy-MM-dd HH:mm:ss");

        long nowTimeStamp = System.currentTimeMillis() / 1000;
        long timeSpan = nowTimeStamp - Long.parseLong(timeStamp);

        Log.i(TAG, "delSecond " + timeSpan);
        int nPushState = pushMsgBean.getPushState();
        // States 11 and 12 return before deduplication, so they never update mHistoryMessage.
        if (nPushState == 11 || nPushState == 12) {
            return;
        }

        String newMessage = deviceId + streamTime;

        boolean msgEquals = mHistoryMessage.equals(newMessage);
        Log.i(TAG, "processPushMsg()->newMsg:" + newMessage + ",mHistoryMessage:" + mHistoryMessage + ",msgEquals:" + msgEquals);
        // The duplicate check happens before the age check, so an old push still becomes the
        // remembered key.
        if (msgEquals) {
            return;
        } else {
            mHistoryMessage = newMessage;
        }

        // Only pushes at most an hour old lead to any action: an age of 1800 s passes, while 7200
        // s is ignored.
        if (timeSpan <= 60 * 60) {
            if (DongConfiguration.mUserInfo != null) {
                Log.i(TAG, "processPushMsg()->login->deviceID:" + deviceId);

                // When logged in, the video view opens only if monitoring is not already running
                // and at least one device is known.
                if (!AppConfig.mIsMonitoring) {
                    if (AppConfig.mDeviceInfoLIst.size() > 0) {
                        UIHelper.showVideoViewActivity(context, false, deviceId);
                    }
                }
            } else {
                Log.i(TAG, "processPushMsg()->not login->deviceID:" + deviceId);
                // When not logged in, the device id is stored in AppConfig.mDeviceId instead.
                AppConfig.mDeviceId = deviceId;
            }
        }
    }
}
