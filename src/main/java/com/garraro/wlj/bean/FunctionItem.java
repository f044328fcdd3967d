/*
 * Describes one function menu entry with plain getters and setters, shown by a recycler adapter
 * through BaseRecyclerItem. Identity comes from itemId alone, which equals and hashCode share.
 */
package com.garraro.wlj.bean;

import com.garraro.wlj.widget.recyclerview.BaseRecyclerItem;

/**
 * 功能菜单项。以itemId区分功能，两个同id的项视为同一功能。
 */
public class FunctionItem implements BaseRecyclerItem {

    private String name;
    private String icon;
    private long itemId;
    private String group;
    private boolean isAdd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    @Override
    public int getViewType() {
        // Every item reports view type 0, so an adapter that switches on getViewType shows one
        // layout for all of them.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Ignores name, icon, group and isAdd: an item with id 5 equals any other with id 5, so
        // List.contains and remove match it across groups.
        return o instanceof FunctionItem && ((FunctionItem) o).itemId == itemId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, so id 5 gives 5 and id 2^32
        // gives 1; equal ids always give equal hashes.
        return (int) (itemId ^ (itemId >>> 32));
    }
}
