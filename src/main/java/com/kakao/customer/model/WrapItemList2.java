package com.kakao.customer.model;

import java.util.List;

/**
 * 列表（items + count）
 */
public class WrapItemList2<T> {
    private List<T> items;
    private int count;

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
