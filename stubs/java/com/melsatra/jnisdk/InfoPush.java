/*
 * Stand-in for the Dong intercom SDK's push registration entry (com.melsatra.jnisdk.InfoPush): one vendor
 * push channel (type 4 getui, 7 jiguang, 8 xiaomi, 9 huawei) with its token.
 */
package com.melsatra.jnisdk;

public class InfoPush {

    public int id;
    public int type;
    public int language;
    public String token;

    public InfoPush(int id, int type, int language, String token) {
        this.id = id;
        this.type = type;
        this.language = language;
        this.token = token;
    }
}
