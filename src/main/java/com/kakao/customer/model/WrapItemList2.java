/*
 * Generic wrapper pairing a list of items with an integer count, in fields named Items and Count.
 */
package com.kakao.customer.model;

import java.util.List;

/**
 * 列表（Items + Count）
 */
public class WrapItemList2<T> {
    private List<T> Items;
    private int Count;

    public List<T> getItems() {
        return Items;
    }

    public int getCount() {
        return Count;
    }
}
