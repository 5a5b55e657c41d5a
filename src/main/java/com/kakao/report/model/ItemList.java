/*
 * Generic holder of a single ArrayList of items, read through a getter.
 */
package com.kakao.report.model;

import java.util.ArrayList;

/**
 * 分页列表
 */
public class ItemList<T> {
    private ArrayList<T> items;

    public ArrayList<T> getItems() {
        return items;
    }
}
