/*
 * Read-only record of a customer pending completion: a long id, a name, a creation time kept as a
 * string, and a list of phone numbers.
 */
package com.kakao.customer.model;

import java.util.List;

/**
 * 待完善客户
 */
public class ImPerfectCustomer {
    private long customerId;
    private String customerName;
    /**
     * A customer may have several numbers.
     */
    private List<String> customerPhoneList;
    private String createTime;

    public long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<String> getCustomerPhoneList() {
        return customerPhoneList;
    }

    public String getCreateTime() {
        return createTime;
    }
}
