/*
 * Read-only page holder: a Records list plus the RecordsNumber count, which defaults to 0.
 */
package com.dorvono.rxlibui.support.http;

import java.util.List;

/**
 * 分页列表
 */
public class WrapList<T> {
    private List<T> Records;
    private int RecordsNumber;

    public List<T> getRecords() {
        return Records;
    }

    public int getRecordsNumber() {
        return RecordsNumber;
    }
}
