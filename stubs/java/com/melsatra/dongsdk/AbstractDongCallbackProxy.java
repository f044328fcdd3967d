/*
 * Stand-in for the Dong intercom SDK's callback bases (com.melsatra.dongsdk.AbstractDongCallbackProxy):
 * the app extends the nested classes; every method answers 0 unless overridden. DongSDKProxy calls
 * them on the main thread.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoMediaData;
import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;

public abstract class AbstractDongCallbackProxy {

    /** Account events: login, the device list, door unlocks. */
    public static class DongAccountCallbackImp {

        /** Login accepted. */
        public int onAuthenticate(InfoUser infoUser) {
            return 0;
        }

        /** The device list is cached (DongSDKProxy.requestGetDeviceListFromCache). */
        public int onNewListInfo() {
            return 0;
        }

        /** Login refused (1) or the cloud could not be reached (-1). */
        public int onUserError(int errorNo) {
            return 0;
        }

        public int onCall(ArrayList<DeviceInfo> infoDeviceArrayList) {
            return 0;
        }

        public int onLoginOtherPlace(String time) {
            return 0;
        }

        /** 0 = the door opened. */
        public int onTunnelUnlock(int result) {
            return 0;
        }
    }

    /** Events of the door station being played. */
    public static class DongDeviceCallbackImp {

        /** One packet of the station's video (VideoDealWith.updateImageVideo takes it). */
        public int onVideo(InfoMediaData mediaData) {
            return 0;
        }
    }

    /** Registration events: account query, SMS, password. */
    public static class DongRegisterCallbackImp {

        /** 0 = the phone is not registered, 1 = it is. */
        public int onQueryUser(int nReason) {
            return 0;
        }

        /** 0 = the SMS was sent. */
        public int onSmsAuth(int nReason) {
            return 0;
        }

        /** 0 = the phone is registered with the password, or its password changed. */
        public int onSetSecret(int nReason) {
            return 0;
        }

        /** The cloud could not be reached (-1). */
        public int onRegisterError(int nReason) {
            return 0;
        }
    }
}
