/*
 * Holds one row of the channel list report returned by getChannelStatistics: a report type, a
 * channel name, the broker company id and name, four counts and a share value for each count. The
 * class has only getters and setters. Nothing here computes a share from its count, so the two can
 * disagree if they arrive that way.
 */
package com.kakao.report.model;

import java.io.Serializable;

public class ChannelStatisticsInfo implements Serializable {
    /**
     * Java serialization checks this fixed version when it reads a stored instance back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a raw int. This class defines no meaning for its values.
     */
    private int reportType;
    //渠道名称
    private String channelName;
    //渠道id
    private int brokerCompanyId;
    //渠道名称
    private String brokerCompanyName;
    //推客
    private int pushCustomerCount;
    //报备
    private int validPushCustomerCount;
    //来访
    private int comeCount;
    //成交
    private int dealCount;
    //推客占比
    private double pushCustomerPercent;
    //报备占比
    private double validPushCustomerPercent;
    //来访占比
    private double comePercent;
    //成交占比
    private double dealPercent;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * This is separate from getBrokerCompanyName, even though both fields carry the same name
     * comment. Each getter returns only its own field.
     */
    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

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

    /**
     * An int field that was never set reads as 0, the same as a real count of zero. The other
     * counts behave the same way.
     */
    public int getPushCustomerCount() {
        return pushCustomerCount;
    }

    public void setPushCustomerCount(int pushCustomerCount) {
        this.pushCustomerCount = pushCustomerCount;
    }

    public int getValidPushCustomerCount() {
        return validPushCustomerCount;
    }

    public void setValidPushCustomerCount(int validPushCustomerCount) {
        this.validPushCustomerCount = validPushCustomerCount;
    }

    public int getComeCount() {
        return comeCount;
    }

    public void setComeCount(int comeCount) {
        this.comeCount = comeCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    /**
     * Returns the stored double unchanged, with no rounding or scaling. Turning it into a
     * percentage string is the caller's job.
     */
    public double getPushCustomerPercent() {
        return pushCustomerPercent;
    }

    public void setPushCustomerPercent(double pushCustomerPercent) {
        this.pushCustomerPercent = pushCustomerPercent;
    }

    public double getValidPushCustomerPercent() {
        return validPushCustomerPercent;
    }

    public void setValidPushCustomerPercent(double validPushCustomerPercent) {
        this.validPushCustomerPercent = validPushCustomerPercent;
    }

    public double getComePercent() {
        return comePercent;
    }

    public void setComePercent(double comePercent) {
        this.comePercent = comePercent;
    }

    public double getDealPercent() {
        return dealPercent;
    }

    public void setDealPercent(double dealPercent) {
        this.dealPercent = dealPercent;
    }
}
