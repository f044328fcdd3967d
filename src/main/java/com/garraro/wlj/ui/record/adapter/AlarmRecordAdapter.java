package com.garraro.wlj.ui.record.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.AlarmRecordWrapperBean;
import com.garraro.wlj.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm records grouped by day: a header row with the day, then one row per record. Tapping a
 * record opens the camera picker for the recording around the alarm's time.
 */
public class AlarmRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    private Context mContext;
    /**
     * The rows in order: each day's header text, then that day's records.
     */
    private List<Object> mRows = new ArrayList<>();

    public AlarmRecordAdapter(Context context, List<GroupAlarm> groups) {
        mContext = context;
        setNewData(groups);
    }

    /**
     * Replaces all groups; null clears the list.
     */
    public void setNewData(List<GroupAlarm> groups) {
        mRows.clear();
        if (groups != null) {
            for (GroupAlarm group : groups) {
                mRows.add(group.getHeader());
                mRows.addAll(group.getChildren());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof String ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.alarm_record_header, parent, false));
        }
        return new ChildHolder(inflater.inflate(R.layout.alarm_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvHeader.setText((String) mRows.get(position));
            return;
        }
        final AlarmRecordWrapperBean.AlarmRecord record = (AlarmRecordWrapperBean.AlarmRecord) mRows.get(position);
        ChildHolder childHolder = (ChildHolder) holder;
        // The day is in the header, so the row shows what follows the first space.
        String time = record.getTime();
        childHolder.tvTime.setText(time.substring(time.indexOf(' ') + 1));
        childHolder.tvDevice.setText(record.getDeviceName());
        childHolder.tvContent.setText(record.getContent());
        childHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSelectIpcActivity(mContext, record.getTime());
            }
        });
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvHeader;

        HeaderHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvDevice;
        private TextView tvContent;

        ChildHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_alarm_time);
            tvDevice = itemView.findViewById(R.id.tv_alarm_device);
            tvContent = itemView.findViewById(R.id.tv_alarm_content);
        }
    }
}
