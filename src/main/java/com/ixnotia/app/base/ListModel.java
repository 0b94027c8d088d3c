package com.ixnotia.app.base;

import java.util.List;

/**
 * One page of a list: its items, how many this page holds and how many there are in all.
 */
public class ListModel<T> {
    private List<T> list;
    private int thisCount;
    private int totalCount;

    public List<T> getList() {
        return list;
    }

    public int getThisCount() {
        return thisCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
