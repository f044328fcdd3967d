/*
 * Stand-in for the Dong intercom SDK's global settings (com.melsatra.configuration.DongConfiguration):
 * the folders the app hands it and the logged-in user and chosen device the app keeps there.
 */
package com.melsatra.configuration;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoUser;

public class DongConfiguration {

    public static String CAP_PIC_PATH;
    public static String SAP_XML_PATH;
    public static String WEB_RTC_PATH;
    /** Null while no one is logged in to the Dong cloud (DongSDKProxy.loginOut clears it). */
    public static InfoUser mUserInfo;
    public static DeviceInfo mDeviceInfo;
}
