package com.garraro.wlj.ui.smarthome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.ui.smarthome.bean.LogGroupEntity;
import com.lanrebex.iot.api.pojo.OptionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 家居操作日志：按天分组，每组一个日期头，其下为当天的操作（时间、内容）
 */
public class ZGLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    private LayoutInflater mInflater;
    private List<LogGroupEntity> mGroups;

    public ZGLogAdapter(Context context, List<LogGroupEntity> groups) {
        mInflater = LayoutInflater.from(context);
        mGroups = groups == null ? new ArrayList<LogGroupEntity>() : groups;
    }

    public void setNewData(List<LogGroupEntity> groups) {
        mGroups = groups == null ? new ArrayList<LogGroupEntity>() : groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (LogGroupEntity group : mGroups) {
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
        View view = mInflater.inflate(viewType == TYPE_HEADER ? R.layout.record_group_header_item : R.layout.zg_log_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] index = locate(position);
        LogGroupEntity group = mGroups.get(index[0]);
        if (index[1] < 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_group_header)).setText(group.getHeader().trim());
            return;
        }
        OptionLog log = group.getChildren().get(index[1]);
        // date is "yyyy-MM-dd HH:mm:ss"; the header already gives the day.
        String date = log.getDate();
        ((TextView) holder.itemView.findViewById(R.id.tv_log_time)).setText(date != null && date.contains(" ") ? date.substring(date.indexOf(' ') + 1) : date);
        ((TextView) holder.itemView.findViewById(R.id.tv_log_content)).setText(log.getContent());
    }
}
