/*
 * Holds three string identifiers, for a customer, a broker and a building, with getters and
 * setters and no validation or conversion.
 */
package com.kakao.customer.model;

import java.io.Serializable;

/**
 * App渠道扫一扫获取到的Kid对象
 */

public class ChannelScanModel implements Serializable {
    /**
     * None of the three has a default, so any one that is never set reads back as null.
     */
    private String customerKid;
    private String brokerKid;
    private String buildingKid;

    public String getBrokerKid() {
        return brokerKid;
    }

    public void setBrokerKid(String brokerKid) {
        this.brokerKid = brokerKid;
    }

    public String getBuildingKid() {
        return buildingKid;
    }

    public void setBuildingKid(String buildingKid) {
        this.buildingKid = buildingKid;
    }

    public String getCustomerKid() {
        return customerKid;
    }

    public void setCustomerKid(String customerKid) {
        this.customerKid = customerKid;
    }
}
