/*
 * Plain stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient): there is no push service
 * here, so registering makes a registration id on this install (kept in the app's preferences) and hands the
 * result to the app's PushMessageReceiver, found in the manifest by ACTION_RECEIVE_MESSAGE.
 */
package com.xiaomi.mipush.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /**
     * The appKey is ignored, and the result is broadcast straight away, with no round trip to a
     * push service.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences preferences = context.getSharedPreferences("mipush_stand_in", Context.MODE_PRIVATE);
        String regId = preferences.getString(appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(appId, regId).apply();
        }
        MiPushCommandMessage message = new MiPushCommandMessage("register", Collections.singletonList(regId), 0);
        Intent query = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
            Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                    .setComponent(new ComponentName(receiver.activityInfo.packageName, receiver.activityInfo.name))
                    .putExtra(PushMessageReceiver.EXTRA_COMMAND, message);
            context.sendBroadcast(intent);
        }
    }
}
