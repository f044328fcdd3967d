/*
 * Base adapter over a list of BaseRecyclerItem. The framework's create and bind calls are
 * forwarded to the subclass's two abstract methods, and each item's own view type picks its
 * layout. Every bound row gets a click handler that reports the item, its position and its view
 * type to a single listener.
 */
package com.garraro.wlj.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 简单列表适配器：子类只需创建和绑定视图，单击事件交给OnRecyclerItemClickListener
 */
public abstract class BaseSimpleRecyclerAdapter<VH extends RecyclerView.ViewHolder, RI extends BaseRecyclerItem>
        extends RecyclerView.Adapter<VH> {

    /**
     * Kept as given and shared with getRecyclerItems callers, so whoever changes it must notify
     * the adapter.
     */
    protected List<RI> mRecyclerItems;
    private OnRecyclerItemClickListener<RI> mOnRecyclerItemClickListener;

    public BaseSimpleRecyclerAdapter(List<RI> recyclerItems) {
        mRecyclerItems = recyclerItems;
    }

    public abstract VH createRecyclerViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(VH holder, RI item);

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener<RI> listener) {
        mOnRecyclerItemClickListener = listener;
    }

    public List<RI> getRecyclerItems() {
        return mRecyclerItems;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecyclerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final RI item = mRecyclerItems.get(position);
        bindViewHolder(holder, item);
        // The listener is looked up at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            // The position is read when clicked, not captured at bind time, so it stays correct
            // after inserts and removals. NO_POSITION, for example while a removal is pending,
            // drops the click.
            int pos = holder.getAdapterPosition();
            if (mOnRecyclerItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnRecyclerItemClickListener.onItemClick(v, mRecyclerItems.get(pos), pos, holder.getItemViewType());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each item decides its own view type, which createRecyclerViewHolder then receives.
        return mRecyclerItems.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mRecyclerItems.size();
    }
}
