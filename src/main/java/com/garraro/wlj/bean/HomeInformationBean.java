/*
 * Immutable pair of a banner type and its text, set once in the constructor and only read
 * afterwards.
 */
package com.garraro.wlj.bean;

/**
 * One line of the home page's information banner: type 1 notice, 2 activity, 3 alarm.
 */
public class HomeInformationBean {

    private int type;
    private String content;

    public HomeInformationBean(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
