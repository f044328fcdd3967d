/*
 * Plain stand-in for the Huawei push token service (com.huawei.hms.aaid.HmsInstanceId): there is no push
 * service here, so the token is one made on this install and kept in the app's preferences.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

    private final Context mContext;

    private HmsInstanceId(Context context) {
        mContext = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * Returns a random token made once per scope and kept in the app's preferences, where HMS gets
     * the token from Huawei's push servers.
     */
    public String getToken(String appId, String scope) throws ApiException {
        if (appId == null || appId.isEmpty()) {
            throw new ApiException("no app id");
        }
        SharedPreferences preferences = mContext.getSharedPreferences("hms_stand_in", Context.MODE_PRIVATE);
        String token = preferences.getString(scope, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(scope, token).apply();
        }
        return token;
    }
}
