/*
 * Stand-in for a Xiaomi push message (com.xiaomi.mipush.sdk.MiPushMessage), as the app reads it from a
 * notification's intent ("key_message").
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only the content exists here; the SDK's message also has a title, a description and extras.
 */
public class MiPushMessage implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
