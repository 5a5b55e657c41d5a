/*
 * Read-only channel record giving a channel name and its secret key string.
 */
package com.kakao.customer.model;

/**
 * 案场渠道（客户来源）
 */
public class TicketChannel {
    private String channelName;
    private String secretKey;

    public String getChannelName() {
        return channelName;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
