/*
 * Stand-in for the SIP intercom cloud client (com.dnake.evertalk.util.net.HttpResultBack). Not the vendor's
 * library: it posts to the back-end stand-in's SIP cloud (AppConfig.SERVER_URL + "sip/{method}") on a worker
 * thread and answers the listener on the main thread.
 */
package com.dnake.evertalk.util.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dnake.evertalk.util.NetWorkUtils;
import com.garraro.wlj.AppConfig;

import standin.FormPost;


public class HttpResultBack {

    /** The user's SIP account; onSuccess gets {appUserId, uuid, sipSwitch, sipAccount, sipPassword}. */
    public static void getLoginSuccessInfo(Context context, String mobile, String password, String pushToken,
                                           String pushType, HttpTaskListener listener) {
        call(context, "login", new String[]{"mobile", mobile, "password", password, "token", pushToken, "type", pushType},
                listener, answer -> answer.getIntValue("isSuccess") == 1 ? answer.getString("data") : null);
    }

    /** Turns the SIP call on (1) or off (0); onSuccess gets {"isSuccess":1} or {"isSuccess":0}. */
    public static void setCallSwitchState(Context context, String appUserId, int onOff, String uuid,
                                          HttpTaskListener listener) {
        call(context, "callSwitch", new String[]{"appUserId", appUserId, "sipSwitch", String.valueOf(onOff), "uuid", uuid},
                listener, answer -> answer.toJSONString());
    }

    private interface Content {
        /** The text for onSuccess, or null for fail(). */
        String of(JSONObject answer);
    }

    private static void call(Context context, String method, String[] fields, HttpTaskListener listener, Content content) {
        if (!NetWorkUtils.isNetworkConnected(context)) {
            listener.NotNet();
            return;
        }
        new Thread(() -> {
            String text = null;
            try {
                text = content.of(FormPost.post(AppConfig.SERVER_URL + "sip/" + method, fields));
            } catch (Exception e) {
                text = null;
            }
            String result = text;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result == null) {
                    listener.fail();
                } else {
                    listener.onSuccess(result);
                }
            });
        }, "HttpResultBack").start();
    }
}
