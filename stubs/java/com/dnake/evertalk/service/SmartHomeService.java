/*
 * Plain stand-in for the SIP intercom's background service (com.dnake.evertalk.service.SmartHomeService):
 * there is no SIP server here, so it registers nothing and announces no calls.
 */
package com.dnake.evertalk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SmartHomeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
