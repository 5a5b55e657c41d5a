/*
 * Serializable pair of a building-customer id and a customer name, both null until set;
 * SmsContentBean serializes lists of these, so this class must stay Serializable.
 */
package com.kakao.topsales.bean;

import java.io.Serializable;

public class CustomerListBean implements Serializable {
    private String buildingCusId;
    private String customerName;

    public String getBuildingCusId() {
        return buildingCusId;
    }

    public void setBuildingCusId(String buildingCusId) {
        this.buildingCusId = buildingCusId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
