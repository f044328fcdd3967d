/*
 * Plays one looping ringtone at a time through a single static player. Both methods lock on the
 * class, so a new ring and a stop cannot interleave.
 */
package com.garraro.wlj.util;

import android.media.MediaPlayer;

import com.garraro.wlj.R;

/**
 * 铃声播放，循环播放直到stopMusic()
 */
public class RingUtil {

    private static MediaPlayer sPlayer;

    /**
     * @param type 1对讲来电铃声 2报警通知铃声
     */
    public static synchronized void playMusic(int type) {
        // Any ringtone already playing is stopped and released first, so only one player ever
        // exists.
        stopMusic();
        // Any type other than 1 selects the alarm sound.
        sPlayer = MediaPlayer.create(ContextUtil.getContext(), type == 1 ? R.raw.ring_call : R.raw.ring_alarm);
        // 无法解码时create返回null，不播放
        if (sPlayer != null) {
            sPlayer.setLooping(true);
            sPlayer.start();
        }
    }

    public static synchronized void stopMusic() {
        if (sPlayer != null) {
            sPlayer.stop();
            sPlayer.release();
            sPlayer = null;
        }
    }
}
