/*
 * Callback through which a row asks its owner to start dragging the given holder.
 */
package com.garraro.wlj.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;

public interface callDrageListener {
    public void startDragItem(RecyclerView.ViewHolder holder);
}
