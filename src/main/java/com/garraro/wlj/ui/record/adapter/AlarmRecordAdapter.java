/*
 * Binds the record rows of a day-grouped alarm list. DayGroupAdapter lays out the GroupAlarm
 * groups and their headers. bindChild fills in each record's time, device and content, and makes
 * the row open the camera picker.
 */
package com.garraro.wlj.ui.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.AlarmRecordWrapperBean;
import com.garraro.wlj.ui.UIHelper;
import com.garraro.wlj.widget.recyclerview.DayGroupAdapter;

import java.util.List;

/**
 * Alarm records grouped by day: a header row with the day, then one row per record. Tapping a
 * record opens the camera picker for the recording around the alarm's time.
 */
public class AlarmRecordAdapter extends DayGroupAdapter<AlarmRecordWrapperBean.AlarmRecord> {

    /**
     * Kept so that a row click can start the picker.
     */
    private Context mContext;

    public AlarmRecordAdapter(Context context, List<GroupAlarm> groups) {
        super(R.layout.alarm_record_item);
        mContext = context;
        setNewData(groups);
    }

    /**
     * For a time of "D 12:30:05" the row shows "12:30:05". With no space, indexOf gives -1, so the
     * whole string is shown.
     */
    @Override
    protected void bindChild(View row, final AlarmRecordWrapperBean.AlarmRecord record) {
        // The day is in the header, so the row shows what follows the first space.
        String time = record.getTime();
        ((TextView) row.findViewById(R.id.tv_alarm_time)).setText(time.substring(time.indexOf(' ') + 1));
        ((TextView) row.findViewById(R.id.tv_alarm_device)).setText(record.getDeviceName());
        ((TextView) row.findViewById(R.id.tv_alarm_content)).setText(record.getContent());
        // The listener captures this row's record and is replaced on each bind, so a reused row
        // always opens the right time.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full time string, including the day, is passed on, not the shortened text
                // shown in the row.
                UIHelper.showSelectIpcActivity(mContext, record.getTime());
            }
        });
    }
}
