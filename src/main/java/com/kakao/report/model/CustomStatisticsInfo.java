/*
 * Holds the building's customer statistics returned by getCustomStatistics as twelve int counters.
 * They cover public customers, customers waiting for follow-up, overdue customers, pushed
 * customers, calls and visits, plus the voucher, pre-deal and deal stages, each of which has a
 * matching back count. The class has plain getters and setters, and no counter is derived from
 * another.
 */
package com.kakao.report.model;

import java.io.Serializable;

public class CustomStatisticsInfo implements Serializable {
    /**
     * Java serialization checks this fixed version when it reads an instance back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A counter that was never set reads as 0, the same as a real count of zero. This holds for
     * all twelve counters.
     */
    private int publicCustomer;
    private int waitFollow;
    private int overdue;
    private int pushcustomerCount;
    private int phoneCount;
    private int comeCount;
    private int voucherCount;
    /**
     * Stored apart from voucherCount. Nothing here subtracts one from the other, so any net figure
     * must be worked out by the caller.
     */
    private int backVoucherCount;
    private int preDealCount;
    private int backPreDealCount;
    private int dealCount;
    private int backDealCount;

    public int getPushcustomerCount() {
        return pushcustomerCount;
    }

    public void setPushcustomerCount(int pushcustomerCount) {
        this.pushcustomerCount = pushcustomerCount;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public int getComeCount() {
        return comeCount;
    }

    public void setComeCount(int comeCount) {
        this.comeCount = comeCount;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    public int getBackVoucherCount() {
        return backVoucherCount;
    }

    public void setBackVoucherCount(int backVoucherCount) {
        this.backVoucherCount = backVoucherCount;
    }

    public int getPreDealCount() {
        return preDealCount;
    }

    public void setPreDealCount(int preDealCount) {
        this.preDealCount = preDealCount;
    }

    /**
     * Returns only the back count. preDealCount is held in its own field and is not adjusted by
     * it.
     */
    public int getBackPreDealCount() {
        return backPreDealCount;
    }

    public void setBackPreDealCount(int backPreDealCount) {
        this.backPreDealCount = backPreDealCount;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public int getBackDealCount() {
        return backDealCount;
    }

    public void setBackDealCount(int backDealCount) {
        this.backDealCount = backDealCount;
    }

    public int getWaitFollow() {
        return waitFollow;
    }

    public void setWaitFollow(int waitFollow) {
        this.waitFollow = waitFollow;
    }

    public int getPublicCustomer() {
        return publicCustomer;
    }

    public void setPublicCustomer(int publicCustomer) {
        this.publicCustomer = publicCustomer;
    }

    public int getOverdue() {
        return overdue;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }
}
