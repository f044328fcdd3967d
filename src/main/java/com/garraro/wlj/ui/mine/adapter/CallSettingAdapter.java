/*
 * RecyclerView adapter for the call-order list. onBindViewHolder shows each member's name and
 * mobile and arms the row's drag handle. On touch-down the handle reports its row's holder to the
 * registered listener, so the caller can start the drag. Data and listener are both supplied from
 * outside, and whoever moves items is expected to notify the adapter.
 */
package com.garraro.wlj.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.MemberWrapperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's members in call order. Touching a row's drag handle asks the listener to start
 * dragging that row. The list is kept by reference, so the screen's reordering shows here.
 */
public class CallSettingAdapter extends RecyclerView.Adapter<CallSettingAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<MemberWrapperBean.HouseholdsBean> mData = new ArrayList<>();

    /**
     * May stay null; the touch handler checks it before every use.
     */
    private callDrageListener mDragListener;

    public void setDragListener(callDrageListener dragListener) {
        mDragListener = dragListener;
    }

    public void setData(List<MemberWrapperBean.HouseholdsBean> data) {
        mData = data;
        // Rebinds every row, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.call_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MemberWrapperBean.HouseholdsBean member = mData.get(position);
        holder.tvName.setText(member.getName());
        holder.tvPhone.setText(member.getMobile());
        // A new listener replaces the old one on each bind, so a recycled holder never reports a
        // stale row. The holder is passed instead of the position because positions change while
        // dragging.
        holder.tvDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mDragListener != null) {
                    mDragListener.startDragItem(holder);
                }
                // Returning false leaves the touch unconsumed, so the handle's normal touch
                // handling still runs after the drag request.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvDrag;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_member_name);
            tvPhone = itemView.findViewById(R.id.tv_member_phone);
            tvDrag = itemView.findViewById(R.id.tv_drag);
        }
    }
}
