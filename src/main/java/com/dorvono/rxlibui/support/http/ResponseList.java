/*
 * Holder for a page of items read from the Items field; it has no setter.
 */
package com.dorvono.rxlibui.support.http;

import java.util.List;

/**
 * 分页列表
 */
public class ResponseList<T> {
    private List<T> Items;

    public List<T> getItems() {
        return Items;
    }
}
