/*
 * Adapts a three-argument constructor to DayGroup's two-argument one, passing header and children
 * through unchanged.
 */
package com.garraro.wlj.ui.record.adapter;

import com.garraro.wlj.bean.AlarmRecordWrapperBean;
import com.garraro.wlj.widget.recyclerview.DayGroup;

import java.util.ArrayList;

/**
 * One day of alarm records for AlarmRecordAdapter: the day as its header, then its records. The
 * list draws no footer row, so the footer text is not kept.
 */
public class GroupAlarm extends DayGroup<AlarmRecordWrapperBean.AlarmRecord> {

    public GroupAlarm(String header, String footer, ArrayList<AlarmRecordWrapperBean.AlarmRecord> children) {
        super(header, children);
    }
}
