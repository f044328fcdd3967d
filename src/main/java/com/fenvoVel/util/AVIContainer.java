/*
 * Wraps a native AVI writer reached through the int handle in mHandle. openAVI must run first,
 * since every other call passes that handle and it starts at 0. closeAVI closes the file, then
 * destroys the native object.
 */
package com.fenvoVel.util;

public class AVIContainer {
    private int mHandle = 0;

    private native int constructor();
    private native int destructor(int handle);
    private native int openAVI(int handle, String filename, int width, int height, int bitrate);
    private native void closeAVI(int handle);
    private native void writeFrame(int handle, byte[] pixelbuf, int newbuflen,boolean iskeyframe);
    private native boolean isOpen(int handle);

    /**
     * Each call creates a new native object, and its handle replaces any earlier one.
     */
    public int openAVI(String filename, int width, int height, int bitrate) {
        mHandle = constructor();
        return openAVI(mHandle, filename, width, height, bitrate);
    }

    public void closeAVI() {
        closeAVI(mHandle);
        destructor(mHandle);
    }

    public void writeFrame(byte[] pixelbug, int newbuflen,boolean iskeyframe) {
        writeFrame(mHandle, pixelbug, newbuflen,iskeyframe);
    }

    public boolean isOpen() {
        return isOpen(mHandle);
    }
}
