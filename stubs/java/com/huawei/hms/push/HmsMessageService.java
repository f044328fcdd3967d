/*
 * Plain stand-in for the Huawei push service base (com.huawei.hms.push.HmsMessageService): the app's service
 * extends it to hear of new tokens; no push arrives here.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
