/*
 * Holds one broker record for a red package detail as a serializable mutable bean with no checks.
 * It declares no serialVersionUID, so the runtime computes one from the class shape, and any field
 * or method change stops older serialized instances from being read.
 */
package com.kakao.customer.model;

import java.io.Serializable;

public class RedResultBean implements Serializable {

    private int brokerId;
    private String brokerName;
    private int brokerCompanyId;
    private String brokerCompanyName;
    private String scanTime;
    /**
     * faceValue is an int and is stored as given, with no sign or range check.
     */
    private int faceValue;
    /**
     * Same name and type as the field in RedUploadModel, so a value read here can be copied there
     * directly.
     */
    private int redPackageDetailId;
    /**
     * whetherReceived is an int rather than a boolean, and the bean does not restrict it to
     * particular values, so callers decide what each number means.
     */
    private int whetherReceived;
    private String headPortrait;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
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

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    public int getRedPackageDetailId() {
        return redPackageDetailId;
    }

    public void setRedPackageDetailId(int redPackageDetailId) {
        this.redPackageDetailId = redPackageDetailId;
    }

    public int getWhetherReceived() {
        return whetherReceived;
    }

    public void setWhetherReceived(int whetherReceived) {
        this.whetherReceived = whetherReceived;
    }

}
