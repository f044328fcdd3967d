/*
 * Carries a single int code whose meaning subscribers decide by switching on it; the field is
 * public and mutable, and toString only serves logging.
 */
package com.garraro.wlj.ui.smarthome.bean;

/**
 * Sticky EventBus event between the smart-home screens. action: 1 scenes deleted or edited, 2
 * devices renamed, 3 a scene saved (the home screens reload scenes for 1 and 3, devices for 2), 4 a
 * device renamed (the device manager reloads).
 */
public class MessageEvent {

    public int action;

    public MessageEvent(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "MessageEvent{action=" + action + "}";
    }
}
