/*
 * Read-only record of a customer pushed through a channel code: broker, channel, push time,
 * customer name, phone and level, plus consultant and customer ids, all kept as strings.
 */
package com.kakao.customer.model;

/**
 * 渠道码客户信息
 */
public class ChannelCustomerModel {
    private String brokerName;
    private String channelName;
    private String pushTime;
    private String customerPhone;
    private String customerName;
    private String customerLevel;
    /**
     * Both ids are strings here, unlike the long customer id of the pending customer model.
     */
    private String consultantId;
    private String customerId;

    public String getBrokerName() {
        return brokerName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public String getCustomerId() {
        return customerId;
    }
}
