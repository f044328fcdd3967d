/*
 * Lists care records grouped by day. The groups are handed to DayGroupAdapter at construction, and
 * bindChild fills one record row of care_record_item.
 */
package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.CareRecordWrapperBean;
import com.garraro.wlj.util.TimeFormat;
import com.garraro.wlj.widget.recyclerview.DayGroupAdapter;

import java.util.List;

/**
 * 关怀记录：按天分组，每组一个日期头，其下为当天的记录（时间、谁做了什么）
 */
public class CareRecordAdapterRecord extends DayGroupAdapter<CareRecordWrapperBean.CareRecordBean> {

    public CareRecordAdapterRecord(Context context, List<RecordGroupEntity> groups) {
        super(R.layout.care_record_item);
        setNewData(groups);
    }

    /**
     * Shows only hours and minutes, for example 14:05, then the user name and the content joined
     * by one space.
     */
    @Override
    protected void bindChild(View row, CareRecordWrapperBean.CareRecordBean record) {
        // timestamp is epoch seconds; the header already gives the day.
        ((TextView) row.findViewById(R.id.tv_care_time)).setText(TimeFormat.timeStamp2Date(record.getTimestamp(), "HH:mm"));
        ((TextView) row.findViewById(R.id.tv_care_content)).setText(record.getUserName() + " " + record.getContent());
    }
}
