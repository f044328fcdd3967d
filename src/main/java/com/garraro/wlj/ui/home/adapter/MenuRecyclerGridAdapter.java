/*
 * Binds FunctionItem entries into RecyclerView grid cells through BaseSimpleRecyclerAdapter,
 * showing each item's icon, its name and a status badge.
 */
package com.garraro.wlj.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garraro.wlj.R;
import com.garraro.wlj.bean.FunctionItem;
import com.garraro.wlj.data.ProcessType;
import com.garraro.wlj.ui.home.adapter.holder.MenuRecyclerGridHolder;
import com.garraro.wlj.util.ImageKit;
import com.garraro.wlj.widget.recyclerview.BaseSimpleRecyclerAdapter;

import java.util.List;

public class MenuRecyclerGridAdapter extends BaseSimpleRecyclerAdapter<MenuRecyclerGridHolder, FunctionItem> {

    public MenuRecyclerGridAdapter(List<FunctionItem> recyclerItems) {
        super(recyclerItems);
    }

    @Override
    public MenuRecyclerGridHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        return new MenuRecyclerGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_grid,
                parent, false));
    }

    @Override
    public void bindViewHolder(MenuRecyclerGridHolder holder, FunctionItem item) {
        // The stored icon value is first mapped by ProcessType.getFunctionIcon and only then
        // resolved to a mipmap id, whereas FunctionEditAdapter resolves item.getIcon directly.
        holder.iv_icon.setImageResource(ImageKit.getMipmapImageSrcIdByName(ProcessType.getFunctionIcon(item.getIcon())));
        holder.tv_name.setText(item.getName());
        // Here isAdd true selects the unadded badge and false selects the added badge.
        if (item.isAdd()) {
            holder.iv_status.setBackgroundResource(R.mipmap.function_edit_status_unadded);
        } else {
            holder.iv_status.setBackgroundResource(R.mipmap.function_edit_status_added);
        }
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty, so the grid shows no cells.
        return mRecyclerItems == null ? 0 : mRecyclerItems.size();
    }
}
