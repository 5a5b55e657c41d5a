/*
 * Serializable value object carrying one organization's row of team-comparison figures: an id,
 * type and name, a visit count, the deal count and deal money with their comparison percentages, a
 * phone count, and an access flag. It only stores and returns values through plain getters and
 * setters. No setter checks ranges, rounds or derives anything, so callers supply every figure
 * already computed.
 */
package com.kakao.report.model;

import java.io.Serializable;

public class TeamPKInfo implements Serializable {

    /**
     * Fixed at 1L, so streams written earlier still deserialize after compatible edits. Changing
     * it makes those older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int orgId;
    private int orgType;
    private String orgName;
    /**
     * This is the only count held as a long; the other counts are ints. The setter stores any
     * value, negatives included.
     */
    private long comeAmount;
    private int buildDealAmount;
    private double buildDealAmountPercent; //成交组数同比
    /**
     * Kept as a double exactly as given. No rounding or currency scaling happens here.
     */
    private double buildDealMoney;
    private double buildDealMoneyPercent; //成交金额同比
    private int phoneAmount;
    private boolean hasPermission; //是否可以进入该组排名详情

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public long getComeAmount() {
        return comeAmount;
    }

    public void setComeAmount(long comeAmount) {
        this.comeAmount = comeAmount;
    }

    public int getBuildDealAmount() {
        return buildDealAmount;
    }

    public void setBuildDealAmount(int buildDealAmount) {
        this.buildDealAmount = buildDealAmount;
    }

    public double getBuildDealAmountPercent() {
        return buildDealAmountPercent;
    }

    public void setBuildDealAmountPercent(double buildDealAmountPercent) {
        this.buildDealAmountPercent = buildDealAmountPercent;
    }

    public double getBuildDealMoney() {
        return buildDealMoney;
    }

    public void setBuildDealMoney(double buildDealMoney) {
        this.buildDealMoney = buildDealMoney;
    }

    public double getBuildDealMoneyPercent() {
        return buildDealMoneyPercent;
    }

    public void setBuildDealMoneyPercent(double buildDealMoneyPercent) {
        this.buildDealMoneyPercent = buildDealMoneyPercent;
    }

    public int getPhoneAmount() {
        return phoneAmount;
    }

    public void setPhoneAmount(int phoneAmount) {
        this.phoneAmount = phoneAmount;
    }

    /**
     * The getter is named isHasPermission so bean tools that map a boolean "is" getter derive the
     * property name hasPermission.
     */
    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }
}
