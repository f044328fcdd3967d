/*
 * Groups one day's OptionLog entries under a day header for the grouped log list; the footer
 * argument is accepted but discarded, and only header and children reach DayGroup.
 */
package com.garraro.wlj.ui.smarthome.bean;

import com.garraro.wlj.widget.recyclerview.DayGroup;
import com.lanrebex.iot.api.pojo.OptionLog;

import java.util.ArrayList;

/**
 * One day of the gateway's operation log: the day ("yyyy-MM-dd ") as header and that day's logs.
 * The footer is the day again; the log list shows no footer.
 */
public class LogGroupEntity extends DayGroup<OptionLog> {

    public LogGroupEntity(String header, String footer, ArrayList<OptionLog> children) {
        super(header, children);
    }
}
