package com.garraro.wlj.bean;

import com.garraro.wlj.widget.recyclerview.BaseRecyclerItem;

/**
 * A function of the home page and the function editor. The screens open a function by its name,
 * so two items are the same function when their names are equal; add marks one already on the
 * home page. Kept in preferences as JSON, so it has a no-arg constructor and setters.
 */
public class FunctionItem implements BaseRecyclerItem {

    private String name;
    private String icon;
    private int itemId;
    private String group;
    private boolean add;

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

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FunctionItem && name != null && name.equals(((FunctionItem) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
