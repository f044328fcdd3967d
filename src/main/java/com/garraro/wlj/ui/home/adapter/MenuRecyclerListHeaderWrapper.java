/*
 * Presents an optional header row followed by all rows of a MenuRecyclerListAdapter in one
 * RecyclerView. Positions are shifted by the header count (0 or 1) before being passed to the
 * wrapped adapter. The header row's holder is built once, with the header grid adapter and an
 * ItemTouchHelper attached to its grid. Changes to the header go straight to that grid adapter, so
 * the outer row is never rebound for them. addHeader must run before setShowIcon,
 * notifyChildDataAdded or notifyChildDataRemoved, which use the header without a null check.
 */
package com.garraro.wlj.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;

import com.garraro.wlj.bean.EditItem;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.widget.recyclerview.OnRecyclerItemClickListener;

import java.util.List;

/**
 * Puts a header row above the group rows of a MenuRecyclerListAdapter: the header's items in a grid
 * that shows delete marks and can be reordered by long-press drag in edit mode. The header's item
 * list is the caller's own list, so adds, removes and drags show in it.
 */
public class MenuRecyclerListHeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept well away from the wrapped adapter's view types, which are all its default 0, so the
     * header is never mistaken for a group row.
     */
    private static final int TYPE_HEADER = 100000;

    private MenuRecyclerListAdapter mAdapter;

    private EditItem mHeader;
    private MenuHeaderRecyclerGridAdapter mHeaderAdapter;

    private OnRecyclerItemClickListener<FunctionItem> mOnChildItemClickListener;
    private MenuHeaderRecyclerGridAdapter.OnDeleteClickListener mOnDeleteClickListener;

    /**
     * At most one helper exists at a time, attached to the header grid; releaseDragManager
     * detaches it.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Read by DragCallback.isLongPressDragEnabled at each long press, so switching it takes effect
     * without reattaching the helper.
     */
    private boolean mIsDrag;
    /**
     * Set by the first drag move and never reset here, so it means at least one move since this
     * wrapper was made.
     */
    private boolean mHasDragChanged;

    public MenuRecyclerListHeaderWrapper(MenuRecyclerListAdapter adapter) {
        mAdapter = adapter;
        // The wrapped adapter is not attached to the RecyclerView, so its changes go through here.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is relayed, and the wrapped adapter only ever calls
                // notifyDataSetChanged.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnChildItemClickListener(OnRecyclerItemClickListener<FunctionItem> listener) {
        mOnChildItemClickListener = listener;
        mAdapter.setOnChildItemClickListener(listener);
        // Before addHeader there is no header adapter. addHeader picks up the stored listener
        // later, so these calls can come in either order.
        if (mHeaderAdapter != null) {
            mHeaderAdapter.setOnRecyclerItemClickListener(listener);
        }
    }

    public void setOnDeleteClickListener(MenuHeaderRecyclerGridAdapter.OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
        if (mHeaderAdapter != null) {
            mHeaderAdapter.setOnDeleteClickListener(listener);
        }
    }

    public void addHeader(EditItem header) {
        mHeader = header;
        // The header adapter works on header.getItems() itself, so the caller's list is edited by
        // adds, removes and drags.
        mHeaderAdapter = new MenuHeaderRecyclerGridAdapter(header.getItems());
        mHeaderAdapter.setOnRecyclerItemClickListener(mOnChildItemClickListener);
        mHeaderAdapter.setOnDeleteClickListener(mOnDeleteClickListener);
        notifyDataSetChanged();
    }

    /**
     * The header's grid adapter; its getRecyclerItems() is the header list in its current order.
     */
    public MenuHeaderRecyclerGridAdapter getAdapter() {
        return mHeaderAdapter;
    }

    public void setIsDrag(boolean isDrag) {
        mIsDrag = isDrag;
    }

    public void setShowIcon(boolean showIcon) {
        // Throws NullPointerException if addHeader has not run yet.
        mHeaderAdapter.setShowIcon(showIcon);
    }

    public boolean isHasDragChanged() {
        return mHasDragChanged;
    }

    public void releaseDragManager() {
        if (mItemTouchHelper != null) {
            // Attaching to null removes the helper's touch handling from the grid.
            mItemTouchHelper.attachToRecyclerView(null);
            mItemTouchHelper = null;
        }
    }

    public void notifyChildDataAdded(FunctionItem item) {
        List<FunctionItem> items = mHeader.getItems();
        // Appended at the end, so with three header items the new one is inserted at position 3
        // and shows as the last cell.
        items.add(item);
        mHeaderAdapter.notifyItemInserted(items.size() - 1);
    }

    public void notifyChildDataRemoved(FunctionItem item) {
        // Uses FunctionItem.equals and removes only the first match; an item that is not in the
        // header is ignored.
        int position = mHeader.getItems().indexOf(item);
        if (position >= 0) {
            mHeader.getItems().remove(position);
            mHeaderAdapter.notifyItemRemoved(position);
        }
    }

    private int getHeaderCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        // With a header present, outer position 3 is row 2 of the wrapped adapter.
        return mAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header row reuses the group row's holder, so it gets the same title view and
        // four-column grid.
        MenuRecyclerListAdapter.ListHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
        if (viewType == TYPE_HEADER) {
            holder.setTitle(mHeader.getTitle());
            holder.rv_grid.setAdapter(mHeaderAdapter);
            // A newly created header holder replaces any earlier helper, so two helpers never act
            // at once.
            releaseDragManager();
            mItemTouchHelper = new ItemTouchHelper(new DragCallback());
            mItemTouchHelper.attachToRecyclerView(holder.rv_grid);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder was filled in onCreateViewHolder and is left alone here; its content
        // follows the header adapter.
        if (position >= getHeaderCount()) {
            mAdapter.onBindViewHolder((MenuRecyclerListAdapter.ListHolder) holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mAdapter.getItemCount();
    }

    /**
     * Moves header items by long-press drag, only while setIsDrag(true).
     */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // All four directions are allowed because the items sit in a grid. The swipe flags are
            // 0, so onSwiped is never called.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // These are positions within the header grid, since the helper is attached to that
            // grid alone.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
                return false;
            }
            List<FunctionItem> items = mHeader.getItems();
            // Remove, then insert: moving from 0 to 2 in [A, B, C] gives [B, C] and then [B, C,
            // A], which matches notifyItemMoved(0, 2).
            items.add(to, items.remove(from));
            mHeaderAdapter.notifyItemMoved(from, to);
            mHasDragChanged = true;
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return mIsDrag;
        }
    }
}
