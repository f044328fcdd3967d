/*
 * Plain stand-in for the SIP intercom's call engine (com.dnake.evertalk.communication.talk): there is no
 * SIP stack or door station here, so call control, audio and video requests are only logged.
 */
package com.dnake.evertalk.communication;

import android.util.Log;

import org.linphone.ms2.video.AndroidVideoWindowImpl;

public class talk {

    public static void request(String path, String xml) {
        Log.i("talk", "request " + path + (xml == null ? "" : " " + xml));
    }

    public static void setVideoWindow(AndroidVideoWindowImpl window) {
        Log.i("talk", "setVideoWindow " + window);
    }

    public static void setAppMic(float gain) {
        Log.i("talk", "setAppMic " + gain);
    }

    public static void sendImsg(String sipId, String xml) {
        Log.i("talk", "sendImsg " + sipId + " " + xml);
    }
}
