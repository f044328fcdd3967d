/*
 * Stand-in for the Dong intercom SDK's media packet (com.melsatra.jnisdk.InfoMediaData), as VideoDealWith
 * reads it: one encoded video frame of a door station's stream.
 */
package com.melsatra.jnisdk;

public class InfoMediaData {

    /** 0 marks the first packet of a frame group. */
    public int nSubSeq;
    /** Device time in seconds. */
    public int tDeviceTime;
    public byte[] pRawData;
    public int nRawLen;
    public int nFlipType;
}
