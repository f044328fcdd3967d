/*
 * Stand-in for the Dong intercom SDK's device entry (com.melsatra.dongsdk.DeviceInfo): what the app
 * reads of a door station, copied from an InfoDevice.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDevice;

public class DeviceInfo {

    public int dwDeviceID;
    public boolean isOnline;
    public String deviceName;
    public String address;
    public int alarmTye;
    public String msg;

    public DeviceInfo(InfoDevice infoDevice) {
        dwDeviceID = infoDevice.dwDeviceID;
        isOnline = infoDevice.isOnline;
        deviceName = infoDevice.deviceName;
        address = infoDevice.address;
        alarmTye = infoDevice.alarmType;
        msg = infoDevice.msg;
    }

    @Override
    public String toString() {
        return "DeviceInfo{dwDeviceID=" + dwDeviceID + ", isOnline=" + isOnline + ", deviceName=" + deviceName
                + ", address=" + address + ", alarmTye=" + alarmTye + ", msg=" + msg + "}";
    }
}
