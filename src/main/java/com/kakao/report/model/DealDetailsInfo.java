/*
 * Holds one row of the paged deal-detail report from getDealDetail: the team name, the confirming
 * user's name and id, deal and visit counts, and a list of per-broker-company deal counts stored
 * as nested ChannelDealCountItem objects. Both classes are Serializable, and both override
 * toString to print every field. The outer toString prints the list through ArrayList's own
 * toString, which in turn calls each item's toString.
 */
package com.kakao.report.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 渠道成交详情
 */
public class DealDetailsInfo implements Serializable {
    /**
     * The nested class has its own version constant, and serialization checks the two separately.
     */
    private static final long serialVersionUID = 1L;
    //团队名称
    private String teamName;
    //确认人
    private String ownUserName;
    //确认人id
    private int ownUserId;
    //成交数量
    private int dealCount;
    //来访数量
    private int comeCount;
    //成交渠道的成交数量
    private ArrayList<ChannelDealCountItem> channelDealCount;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getOwnUserName() {
        return ownUserName;
    }

    public void setOwnUserName(String ownUserName) {
        this.ownUserName = ownUserName;
    }

    public int getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(int ownUserId) {
        this.ownUserId = ownUserId;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public int getComeCount() {
        return comeCount;
    }

    public void setComeCount(int comeCount) {
        this.comeCount = comeCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object. It returns null if the field was never set.
     */
    public ArrayList<ChannelDealCountItem> getChannelDealCount() {
        return channelDealCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getChannelDealCount.
     */
    public void setChannelDealCount(ArrayList<ChannelDealCountItem> channelDealCount) {
        this.channelDealCount = channelDealCount;
    }

    @Override
    public String toString() {
        // A null teamName prints as teamName='null', and a null list prints as
        // channelDealCount=null. Otherwise the list prints as [item, item], using
        // ChannelDealCountItem.toString for each element.
        return "DealDetailsInfo{" +
                "teamName='" + teamName + '\'' +
                ", ownUserName='" + ownUserName + '\'' +
                ", ownUserId=" + ownUserId +
                ", dealCount=" + dealCount +
                ", comeCount=" + comeCount +
                ", channelDealCount=" + channelDealCount +
                '}';
    }

    /**
     * 成交渠道的成交数量
     */
    public static class ChannelDealCountItem implements Serializable {
        private static final long serialVersionUID = 1L;
        //公司名称
        private String brokerCompanyName;
        //公司id
        private int brokerCompanyId;
        //渠道成交数量
        private int count;

        public String getBrokerCompanyName() {
            return brokerCompanyName;
        }

        public void setBrokerCompanyName(String brokerCompanyName) {
            this.brokerCompanyName = brokerCompanyName;
        }

        public int getBrokerCompanyId() {
            return brokerCompanyId;
        }

        public void setBrokerCompanyId(int brokerCompanyId) {
            this.brokerCompanyId = brokerCompanyId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            // The outer toString calls this for each element of channelDealCount. For example, a
            // company with id 7 and count 3 prints as brokerCompanyId=7, count=3 inside the
            // braces.
            return "ChannelDealCountItem{" +
                    "brokerCompanyName='" + brokerCompanyName + '\'' +
                    ", brokerCompanyId=" + brokerCompanyId +
                    ", count=" + count +
                    '}';
        }
    }
}
