/*
 * Immutable pair of a label and an integer count for one customer follow-up statistic.
 */
package com.kakao.report.model;

/**
 * 客户跟进统计项
 */
public class CustomerFollowEntry {
    private String name;
    private int number;

    public CustomerFollowEntry(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
