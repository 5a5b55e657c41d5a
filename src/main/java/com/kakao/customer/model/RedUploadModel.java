/*
 * Carries four int ids as a serializable mutable bean. Each id reads 0 until its setter runs, so
 * an unset id cannot be told apart from an explicit 0; brokerId and redPackageDetailId share names
 * with RedResultBean.
 */
package com.kakao.customer.model;

import java.io.Serializable;

public class RedUploadModel implements Serializable {

    private int brokerId;
    private int redPackageId;
    private int redPackageDetailId;
    private int buildingId;

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public int getRedPackageId() {
        return redPackageId;
    }

    public void setRedPackageId(int redPackageId) {
        this.redPackageId = redPackageId;
    }

    public int getRedPackageDetailId() {
        return redPackageDetailId;
    }

    public void setRedPackageDetailId(int redPackageDetailId) {
        this.redPackageDetailId = redPackageDetailId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }
}
