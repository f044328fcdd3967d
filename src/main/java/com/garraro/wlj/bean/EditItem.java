/*
 * Immutable group for the function editor; the constructor sets everything and only getters
 * follow.
 */
package com.garraro.wlj.bean;

import java.util.List;

/**
 * A group of functions on the function editor: its group key, its title and its items.
 */
public class EditItem {

    private String group;
    private String title;
    private List<FunctionItem> items;

    public EditItem(String group, String title, List<FunctionItem> items) {
        this.group = group;
        this.title = title;
        // The list is stored by reference, so later changes to it show through getItems.
        this.items = items;
    }

    public String getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public List<FunctionItem> getItems() {
        return items;
    }
}
