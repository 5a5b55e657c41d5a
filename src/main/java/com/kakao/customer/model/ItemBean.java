/*
 * Serializable id and name pair for one filter option, both kept as strings.
 */
package com.kakao.customer.model;

import java.io.Serializable;

/**
 * 筛选项（推送渠道）
 */
public class ItemBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
