/*
 * Stand-in for the cloud camera SDK's player events (com.lechange.opensdk.listener.LCOpenSDK_EventListener):
 * the app overrides what it needs.
 */
package com.lechange.opensdk.listener;

public abstract class LCOpenSDK_EventListener {

    public void onPlayBegan(int winIndex) {
    }

    public void onPlayFinished(int winIndex) {
    }

    /** utcSeconds: the time of the frame being shown. */
    public void onPlayerTime(int winIndex, long utcSeconds) {
    }

    public void onControlClick(int winIndex, float x, float y) {
    }
}
