package com.garraro.wlj.ui.function.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.CareRecordWrapperBean;
import com.garraro.wlj.util.TimeFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * 关怀记录：按天分组，每组一个日期头，其下为当天的记录（时间、谁做了什么）
 */
public class CareRecordAdapterRecord extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    private LayoutInflater mInflater;
    private List<RecordGroupEntity> mGroups;

    public CareRecordAdapterRecord(Context context, List<RecordGroupEntity> groups) {
        mInflater = LayoutInflater.from(context);
        mGroups = groups == null ? new ArrayList<RecordGroupEntity>() : groups;
    }

    public void setNewData(List<RecordGroupEntity> groups) {
        mGroups = groups == null ? new ArrayList<RecordGroupEntity>() : groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecordGroupEntity group : mGroups) {
            count += 1 + group.getChildren().size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CHILD;
    }

    /**
     * The group of a flat position and the child in it, -1 for the group's header.
     */
    private int[] locate(int position) {
        for (int group = 0; group < mGroups.size(); group++) {
            int size = 1 + mGroups.get(group).getChildren().size();
            if (position < size) {
                return new int[]{group, position - 1};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(viewType == TYPE_HEADER ? R.layout.record_group_header_item : R.layout.care_record_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] index = locate(position);
        RecordGroupEntity group = mGroups.get(index[0]);
        if (index[1] < 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_group_header)).setText(group.getHeader().trim());
            return;
        }
        CareRecordWrapperBean.CareRecordBean record = group.getChildren().get(index[1]);
        // timestamp is epoch seconds; the header already gives the day.
        ((TextView) holder.itemView.findViewById(R.id.tv_care_time)).setText(TimeFormat.timeStamp2Date(record.getTimestamp(), "HH:mm"));
        ((TextView) holder.itemView.findViewById(R.id.tv_care_content)).setText(record.getUserName() + " " + record.getContent());
    }
}
