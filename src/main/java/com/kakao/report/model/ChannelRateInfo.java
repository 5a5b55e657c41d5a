/*
 * Holds one broker company's row in the channel conversion-rate list from getChannelRate: its id
 * and name, plus three doubles named as percentages for valid pushed customers, visits and deals.
 * It has plain getters and setters only, and it is Serializable with a fixed version id.
 */
package com.kakao.report.model;

import java.io.Serializable;

public class ChannelRateInfo implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back, so it must match the
     * version that was written.
     */
    private static final long serialVersionUID = 1L;
    private int brokerCompanyId;
    private double dealPercent;
    private String brokerCompanyName;
    private double validPushCustomerPercent;
    private double visitPercent;

    public int getBrokerCompanyId() {
        return brokerCompanyId;
    }

    public void setBrokerCompanyId(int brokerCompanyId) {
        this.brokerCompanyId = brokerCompanyId;
    }

    public String getBrokerCompanyName() {
        return brokerCompanyName;
    }

    public void setBrokerCompanyName(String brokerCompanyName) {
        this.brokerCompanyName = brokerCompanyName;
    }

    public double getValidPushCustomerPercent() {
        return validPushCustomerPercent;
    }

    public void setValidPushCustomerPercent(double validPushCustomerPercent) {
        this.validPushCustomerPercent = validPushCustomerPercent;
    }

    public double getVisitPercent() {
        return visitPercent;
    }

    public void setVisitPercent(double visitPercent) {
        this.visitPercent = visitPercent;
    }

    public double getDealPercent() {
        return dealPercent;
    }

    public void setDealPercent(double dealPercent) {
        this.dealPercent = dealPercent;
    }
}
