/*
 * Caches the three views of a grid cell: the icon (id pic), the name (id desc) and the status mark
 * (id add). The fields are public so adapters in other packages can set them in their bind
 * methods.
 */
package com.garraro.wlj.ui.home.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garraro.wlj.R;

/**
 * Holder of an item_menu_grid cell: the icon, the name and the status mark.
 */
public class MenuRecyclerGridHolder extends RecyclerView.ViewHolder {

    public ImageView iv_icon;
    public TextView tv_name;
    public ImageView iv_status;

    public MenuRecyclerGridHolder(View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.pic);
        tv_name = itemView.findViewById(R.id.desc);
        iv_status = itemView.findViewById(R.id.add);
    }
}
