/*
 * Stand-in for the SIP intercom SDK's network check (com.dnake.evertalk.util.NetWorkUtils): asks the
 * connectivity service whether a network is connected.
 */
package com.dnake.evertalk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
