/*
 * Stand-in for the Dong intercom SDK's push helper (com.melsatra.dongsdk.PushInfo): the language code
 * sent with a push token (0 Chinese, 1 any other language).
 */
package com.melsatra.dongsdk;

import java.util.Locale;

public class PushInfo {

    public static int getLanguageType() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage()) ? 0 : 1;
    }
}
