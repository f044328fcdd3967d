/*
 * Plain stand-in for the door station video decoder (com.vigocam.lib.VideoCodec, a native codec): no frame
 * from a door station reaches the app here, so decode draws nothing and never calls back.
 */
package com.vigocam.lib;

public class VideoCodec {

    public interface VideoCodecCallback {
        void onBmpColors(int[] colors, int width, int height);
    }

    public void open(VideoCodecCallback callback) {
    }

    public void decode(byte[] data, int length, int flipType) {
    }

    public void close() {
    }
}
