/*
 * Stand-in for the Dong intercom SDK's ROM check (com.melsatra.util.AndtoidRomUtil): tells Huawei and
 * Xiaomi phones apart by the maker, to pick the vendor push channel.
 */
package com.melsatra.util;

import android.os.Build;

public class AndtoidRomUtil {

    public static boolean isEMUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
