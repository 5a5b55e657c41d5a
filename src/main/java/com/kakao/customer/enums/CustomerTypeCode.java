/*
 * Customer type codes, each with a flag that says whether the type may be followed up. canFollowUp
 * requires status "T" and a type code matching a constant name, so W, unknown or null codes give
 * false.
 */
package com.kakao.customer.enums;

import com.kakao.customer.model.Customer;

/**
 * 客户类型编码：R 来电，A 来访，W 报备未到访
 */
public enum CustomerTypeCode {
    R(true), A(true), W(false);

    private final boolean followUp;

    CustomerTypeCode(boolean followUp) {
        this.followUp = followUp;
    }

    /**
     * 有效客户且类型可跟进
     */
    public static boolean canFollowUp(Customer customer) {
        if (customer == null || !"T".equals(customer.getF_CustomStatus())) {
            return false;
        }
        for (CustomerTypeCode code : values()) {
            if (code.name().equals(customer.getF_TypeCode())) {
                return code.followUp;
            }
        }
        return false;
    }
}
