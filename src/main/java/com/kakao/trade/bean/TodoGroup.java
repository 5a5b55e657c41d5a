/*
 * One to-do group, of which only the total count is readable.
 */
package com.kakao.trade.bean;

/**
 * 待办分组
 */
public class TodoGroup {
    private String Name; // 分组
    private int TotalCount; // 数量

    public int getTotalCount() {
        return TotalCount;
    }
}
