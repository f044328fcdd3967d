/*
 * Pairs a day's header text with the records under it, both kept as given.
 */
package com.garraro.wlj.widget.recyclerview;

import java.util.ArrayList;

/**
 * 一天的记录（DayGroupAdapter的一组）：日期作为组头，其下为当天的记录
 */
public class DayGroup<C> {

    private final String header;
    private final ArrayList<C> children;

    public DayGroup(String header, ArrayList<C> children) {
        this.header = header;
        // The list is not copied; DayGroupAdapter reads it only inside setNewData.
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<C> getChildren() {
        return children;
    }
}
