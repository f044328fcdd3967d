/*
 * Flattens a list of DayGroup into a single row list: header text first, then that day's records.
 * It shows the rows with two row kinds, told apart by whether a row is a String. Subclasses supply
 * the record layout and bind each record. Headers use a shared layout whose root must be a
 * TextView.
 */
package com.garraro.wlj.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraro.wlj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按天分组的记录列表（报警、关怀、家居操作日志）：每天一个日期头，其下为当天的每条记录
 */
public abstract class DayGroupAdapter<C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only used to pick the layout in onCreateViewHolder; binding goes by the row's class.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * Layout resource inflated for every record row.
     */
    private final int mChildLayout;
    /**
     * The rows in order: each day's header text, then that day's records.
     */
    private final List<Object> mRows = new ArrayList<>();

    protected DayGroupAdapter(int childLayout) {
        mChildLayout = childLayout;
    }

    /**
     * Replaces all days; null clears the list.
     */
    public void setNewData(List<? extends DayGroup<? extends C>> groups) {
        mRows.clear();
        if (groups != null) {
            for (DayGroup<? extends C> group : groups) {
                // Headers are trimmed, and a null header throws here.
                mRows.add(group.getHeader().trim());
                // Records are copied into the row list, so later changes to a group's list show
                // only after setNewData runs again.
                mRows.addAll(group.getChildren());
            }
        }
        // Every call redraws the whole list, since no finer change is reported.
        notifyDataSetChanged();
    }

    /**
     * Shows one record in its row.
     */
    protected abstract void bindChild(View row, C child);

    @Override
    public int getItemViewType(int position) {
        // Headers are found by being a String, so C must not be String itself, or records would be
        // shown as headers.
        return mRows.get(position) instanceof String ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_HEADER ? R.layout.record_group_header_item : mChildLayout, parent, false);
        // A bare holder is enough, because binding works on itemView directly.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mRows.get(position);
        // The header layout's root must be a TextView, or the cast below throws.
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
        } else {
            // This unchecked cast holds because every non-String row came from a group's children.
            bindChild(holder.itemView, (C) row);
        }
    }
}
