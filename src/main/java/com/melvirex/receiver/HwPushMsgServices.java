/*
 * Receives new HMS push tokens and publishes each one as DongPushMsgManager.mHWInfoPush, in the
 * same way as initHWPush.
 */
package com.melvirex.receiver;

import android.text.TextUtils;
import android.util.Log;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.huawei.hms.push.HmsMessageService;
import com.garraro.wlj.util.SPUtils;
import com.melvirex.DongPushMsgManager;

/**
 * =======================================================
 * Des:华为PushToken获取
 * =======================================================
 */
public class HwPushMsgServices extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        // 获取token
        super.onNewToken(token);
        Log.e("HwPush", "onNewToken()->HWToken:" + token);

        // An empty token falls back to the saved one; a non-empty token replaces the in-memory
        // value and is saved under the same key that getPushInfoList reads.
        if (TextUtils.isEmpty(token)) {
            String tokenCache = (String) SPUtils.getParam("huawei_token", "");
            DongPushMsgManager.mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), tokenCache);
        } else {
            DongPushMsgManager.mHWInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);
            SPUtils.setParam("huawei_token", token);
        }
    }

}
