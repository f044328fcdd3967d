/*
 * Lays out a list of EditItem rows, each a title over a four-column grid of that group's
 * FunctionItems. Every bind builds a fresh MenuRecyclerGridAdapter over the group's own item list
 * and gives it the current child-click listener. A listener set after a row is bound therefore
 * reaches that row only on its next bind. notifyChildDataStatusChange edits the items in place and
 * then redraws all rows.
 */
package com.garraro.wlj.ui.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.EditItem;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.widget.recyclerview.OnRecyclerItemClickListener;

import java.util.List;

/**
 * One row per function group: its title above a 4-column grid of its items.
 */
public class MenuRecyclerListAdapter extends RecyclerView.Adapter<MenuRecyclerListAdapter.ListHolder> {

    /**
     * Kept as given, not copied, so changes the caller makes to these lists show after the next
     * notify.
     */
    private List<EditItem> mEditItems;

    private OnRecyclerItemClickListener<FunctionItem> mOnChildItemClickListener;

    public MenuRecyclerListAdapter(List<EditItem> editItems) {
        mEditItems = editItems;
    }

    public void setOnChildItemClickListener(OnRecyclerItemClickListener<FunctionItem> listener) {
        mOnChildItemClickListener = listener;
    }

    /**
     * Called once after item was added to or removed from the home page: flips the add mark of the
     * group's copy of it.
     */
    public void notifyChildDataStatusChange(String group, FunctionItem item) {
        for (EditItem editItem : mEditItems) {
            // A null group matches no row, so nothing changes and nothing is redrawn.
            if (group != null && group.equals(editItem.getGroup())) {
                for (FunctionItem child : editItem.getItems()) {
                    // Matching uses FunctionItem.equals, and every equal child in the group flips.
                    // Because it toggles, a second call for the same change restores the old mark:
                    // add true becomes false, then true again.
                    if (child.equals(item)) {
                        child.setAdd(!child.isAdd());
                    }
                }
                // Runs once for each group whose name matches, inside the loop.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        EditItem editItem = mEditItems.get(position);
        holder.setTitle(editItem.getTitle());
        // A new grid adapter on each bind keeps a recycled row from showing the previous group's
        // items.
        MenuRecyclerGridAdapter adapter = new MenuRecyclerGridAdapter(editItem.getItems());
        adapter.setOnRecyclerItemClickListener(mOnChildItemClickListener);
        holder.rv_grid.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mEditItems == null ? 0 : mEditItems.size();
    }

    /**
     * A row of item_menu_list: the title (hidden when empty) and the grid.
     */
    public static class ListHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        RecyclerView rv_grid;

        ListHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_grid = itemView.findViewById(R.id.rv_grid);
            // The layout manager is set once here; each bind only swaps the adapter.
            rv_grid.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
        }

        void setTitle(String title) {
            tv_title.setText(title);
            tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }
}
