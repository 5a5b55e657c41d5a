/*
 * Write-only buyer record for submission, filled through setters. Unlike BuyerInfo, it keeps
 * gender as a string and holds a single phone.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

/**
 * 提交的购房人
 */
public class BuyerBean implements Serializable {
    private String buyersName;
    private String gender;
    private String idNumber;
    private String phone;
    private String relationship;

    public void setBuyersName(String buyersName) {
        this.buyersName = buyersName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }
}
