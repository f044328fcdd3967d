package com.garraro.wlj.ui.record.adapter;

import com.garraro.wlj.bean.AlarmRecordWrapperBean;

import java.util.ArrayList;

/**
 * One day of alarm records for AlarmRecordAdapter: the day as its header, then its records. The
 * list draws no footer row, so the footer text is not kept.
 */
public class GroupAlarm {

    private String header;
    private ArrayList<AlarmRecordWrapperBean.AlarmRecord> children;

    public GroupAlarm(String header, String footer, ArrayList<AlarmRecordWrapperBean.AlarmRecord> children) {
        this.header = header;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<AlarmRecordWrapperBean.AlarmRecord> getChildren() {
        return children;
    }
}
