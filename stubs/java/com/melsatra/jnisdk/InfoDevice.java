/*
 * Stand-in for the Dong intercom SDK's device record (com.melsatra.jnisdk.InfoDevice), written from the
 * app's calls: a door station as the cloud lists it. Not the vendor's native-backed class.
 */
package com.melsatra.jnisdk;

public class InfoDevice {

    public int dwDeviceID;
    public boolean isOnline;
    public String deviceName;
    public String address;
    public short subDevCount;
    public short devType;
    public int alarmType;
    public String msg;

    /** A placeholder entry (the app pads its door carousel with id -10). */
    public InfoDevice(int dwDeviceID) {
        this.dwDeviceID = dwDeviceID;
    }

    /** The app fills the id, online flag, name, address (serial) and the two counts; it passes 0, "" or null for the rest. */
    public InfoDevice(int dwDeviceID, int unused2, int unused3, int unused4, boolean isOnline, String deviceName,
                      String address, Object unused8, String unused9, int unused10, int unused11, short subDevCount,
                      short devType, int alarmType, String msg, Object unused16) {
        this.dwDeviceID = dwDeviceID;
        this.isOnline = isOnline;
        this.deviceName = deviceName;
        this.address = address;
        this.subDevCount = subDevCount;
        this.devType = devType;
        this.alarmType = alarmType;
        this.msg = msg;
    }
}
