/*
 * Wraps one day's care records as a DayGroup section. The constructor hands the header string and
 * the record list to DayGroup, and the class adds no state or behaviour of its own.
 */
package com.garraro.wlj.ui.function.adapter;

import com.garraro.wlj.bean.CareRecordWrapperBean;
import com.garraro.wlj.widget.recyclerview.DayGroup;

import java.util.ArrayList;

/**
 * One day of care records: the day ("yyyy-MM-dd ") as header and that day's records. The title is
 * the day again; the header row shows it.
 */
public class RecordGroupEntity extends DayGroup<CareRecordWrapperBean.CareRecordBean> {

    public RecordGroupEntity(String header, String title, ArrayList<CareRecordWrapperBean.CareRecordBean> children) {
        super(header, children);
    }
}
