/*
 * Stand-in for the smart-home gateway cloud's operation log entry (com.lanrebex.iot.api.pojo.OptionLog):
 * when ("yyyy-MM-dd HH:mm:ss") and what was done, e.g. "客厅灯 开启" or "执行场景 回家".
 */
package com.lanrebex.iot.api.pojo;

public class OptionLog {

    private String date;
    private String content;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
