/*
 * Binds the option-log rows of a day-grouped list. DayGroupAdapter lays out the LogGroupEntity
 * groups and their headers, and bindChild shows each log's time of day and content.
 */
package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.smarthome.bean.LogGroupEntity;
import com.garraro.wlj.widget.recyclerview.DayGroupAdapter;
import com.lanrebex.iot.api.pojo.OptionLog;

import java.util.List;

/**
 * 家居操作日志：按天分组，每组一个日期头，其下为当天的操作（时间、内容）
 */
public class ZGLogAdapter extends DayGroupAdapter<OptionLog> {

    public ZGLogAdapter(Context context, List<LogGroupEntity> groups) {
        super(R.layout.zg_log_item);
        setNewData(groups);
    }

    /**
     * For a date of "D 08:15:00" the row shows "08:15:00". A null date, or one without a space, is
     * shown as it is.
     */
    @Override
    protected void bindChild(View row, OptionLog log) {
        // date is "yyyy-MM-dd HH:mm:ss"; the header already gives the day.
        String date = log.getDate();
        ((TextView) row.findViewById(R.id.tv_log_time)).setText(date != null && date.contains(" ") ? date.substring(date.indexOf(' ') + 1) : date);
        ((TextView) row.findViewById(R.id.tv_log_content)).setText(log.getContent());
    }
}
