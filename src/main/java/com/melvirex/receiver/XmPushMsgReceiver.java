/*
 * Handles the MiPush registration result and stores the registration id as
 * DongPushMsgManager.mXMInfoPush, persisting successful ids so that later lookups can fall back on
 * them.
 */
package com.melvirex.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.garraro.wlj.util.SPUtils;
import com.melvirex.DongPushMsgManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * =======================================================
 * Des:小米Push
 * =======================================================
 */
public class XmPushMsgReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {//注册结果回调

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The id is the first command argument, or null when there are no arguments.
        String regId = arguments != null && arguments.size() > 0 ? arguments.get(0) : null;
        // Any command other than register, or a non-zero result code, counts as a failure and
        // clears the id.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Log.e("XMPush", "onReceiveRegisterResult()->regId:" + regId);

            } else {
                Log.e("XMPush", "onReceiveRegisterResult()->initXMPush fail" + message.toString());
                regId = "";
            }
        } else {
            Log.e("XMPush", "onReceiveRegisterResult()->initXMPush fail" + message.toString());
            regId = "";
        }

        // A failure or an empty id reuses the cached xiaomi_regid, which may itself be empty; only
        // a real id overwrites the cache.
        if (TextUtils.isEmpty(regId)) {
            String tokenCache = (String) SPUtils.getParam("xiaomi_regid", "");
            DongPushMsgManager.mXMInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), tokenCache);
        } else {
            DongPushMsgManager.mXMInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), regId);
            SPUtils.setParam("xiaomi_regid", regId);
        }
    }
}
