/*
 * Pairs a customer level id with its name in a mutable bean; the id reads 0 and the name null
 * until set, and nothing checks either value.
 */
package com.kakao.customer.model;

public class CustomerLevel {

    private int customerLevelId;
    private String customerLevelName;

    public int getCustomerLevelId() {
        return customerLevelId;
    }

    public void setCustomerLevelId(int customerLevelId) {
        this.customerLevelId = customerLevelId;
    }

    public String getCustomerLevelName() {
        return customerLevelName;
    }

    public void setCustomerLevelName(String customerLevelName) {
        this.customerLevelName = customerLevelName;
    }
}
