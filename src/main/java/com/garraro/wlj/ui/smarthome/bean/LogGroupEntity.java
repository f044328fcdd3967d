package com.garraro.wlj.ui.smarthome.bean;

import com.lanrebex.iot.api.pojo.OptionLog;

import java.util.ArrayList;

/**
 * One day of the gateway's operation log: the day ("yyyy-MM-dd ") as header and that day's logs.
 */
public class LogGroupEntity {

    private String header;
    private ArrayList<OptionLog> children;

    /**
     * The footer is the day again; the log list shows no footer.
     */
    public LogGroupEntity(String header, String footer, ArrayList<OptionLog> children) {
        this.header = header;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<OptionLog> getChildren() {
        return children;
    }
}
