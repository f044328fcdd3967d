/*
 * Plain stand-in for the door station video decoder (com.vigocam.lib.VideoCodec, a native codec). The Dong SDK
 * stand-in's station sends each frame as one plain packet (width and height, 2 bytes each, then one ARGB colour,
 * 4 bytes, big-endian): decode hands that solid frame back through the callback, on the caller's thread.
 */
package com.vigocam.lib;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class VideoCodec {

    public interface VideoCodecCallback {
        void onBmpColors(int[] colors, int width, int height);
    }

    private VideoCodecCallback mCallback;

    public void open(VideoCodecCallback callback) {
        mCallback = callback;
    }

    public void decode(byte[] data, int length, int flipType) {
        VideoCodecCallback callback = mCallback;
        if (callback == null || length < 8) {
            return;
        }
        ByteBuffer packet = ByteBuffer.wrap(data, 0, length);
        int width = packet.getShort();
        int height = packet.getShort();
        int[] colors = new int[width * height];
        Arrays.fill(colors, packet.getInt());
        callback.onBmpColors(colors, width, height);
    }

    public void close() {
        mCallback = null;
    }
}
