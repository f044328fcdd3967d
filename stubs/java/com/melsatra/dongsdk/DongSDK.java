/*
 * Stand-in for the Dong intercom cloud SDK's start-up (com.melsatra.dongsdk.DongSDK). The replacement
 * needs no native set-up: DongSDKProxy reaches the back-end stand-in's Dong cloud over HTTP.
 */
package com.melsatra.dongsdk;

import android.content.Context;

public class DongSDK {

    public static void initDongSDK(Context context) {
    }
}
