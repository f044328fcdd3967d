/*
 * Shows a list of FunctionItem as icon-and-name cells, each with an optional mark over it.
 * setShowIcon switches the mark on or off for every cell by redrawing the whole grid. A tap on the
 * mark reaches the registered OnDeleteClickListener with the item and its adapter position at that
 * moment, so the owner can remove it.
 */
package com.garraro.wlj.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.ui.home.adapter.holder.MenuRecyclerGridHolder;
import com.garraro.wlj.util.ImageKit;
import com.garraro.wlj.widget.recyclerview.BaseSimpleRecyclerAdapter;

import java.util.List;

/**
 * Grid of the user's home-page applications at the top of the function editor. In edit mode each
 * cell shows a delete mark, which reports the cell to OnDeleteClickListener.
 */
public class MenuHeaderRecyclerGridAdapter extends BaseSimpleRecyclerAdapter<MenuRecyclerGridHolder, FunctionItem> {

    /**
     * False until setShowIcon(true), and read on every bind.
     */
    private boolean mShowIcon;

    private OnDeleteClickListener mOnDeleteClickListener;

    public MenuHeaderRecyclerGridAdapter(List<FunctionItem> recyclerItems) {
        super(recyclerItems);
    }

    public void setShowIcon(boolean showIcon) {
        mShowIcon = showIcon;
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public MenuRecyclerGridHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        return new MenuRecyclerGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_grid,
                parent, false));
    }

    @Override
    public void bindViewHolder(final MenuRecyclerGridHolder holder, final FunctionItem item) {
        // Same icon names as the grid below it (FunctionEditAdapter).
        holder.iv_icon.setImageResource(ImageKit.getMipmapImageSrcIdByName(item.getIcon()));
        holder.tv_name.setText(item.getName());
        // The mark always uses the same picture; only its visibility depends on mShowIcon.
        holder.iv_status.setBackgroundResource(R.mipmap.function_edit_status_added);
        holder.iv_status.setVisibility(mShowIcon ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind, so it always refers to the item now bound to this
        // holder.
        holder.iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at bind time, since drags and removals move cells
                // without rebinding them. NO_POSITION means the cell is on its way out, and the
                // tap is dropped.
                int position = holder.getAdapterPosition();
                if (mOnDeleteClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnDeleteClickListener.onDeleteClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mRecyclerItems comes from BaseSimpleRecyclerAdapter; a null list counts as empty.
        return mRecyclerItems == null ? 0 : mRecyclerItems.size();
    }

    /**
     * Callback for taps on the mark. position is the cell's adapter position at the moment of the
     * tap.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(View v, FunctionItem item, int position);
    }
}
