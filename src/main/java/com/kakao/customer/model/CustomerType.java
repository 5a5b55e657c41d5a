/*
 * Immutable pairing of a display name with an integer type code for one customer list category.
 */
package com.kakao.customer.model;

/**
 * 客户列表分类
 */
public class CustomerType {
    private String name;
    private int type;

    public CustomerType(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
