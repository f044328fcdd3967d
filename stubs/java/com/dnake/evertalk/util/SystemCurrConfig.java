/*
 * Plain stand-in for the SIP intercom's audio settings (com.dnake.evertalk.util.SystemCurrConfig): the call
 * volume and microphone level, kept in memory.
 */
package com.dnake.evertalk.util;

public class SystemCurrConfig {

    private static int sCallVolume = 5;
    private static int sMicVolume = 7;

    public static int getCallVolume() {
        return sCallVolume;
    }

    public static void setMicVolume(int level) {
        sMicVolume = level;
    }
}
