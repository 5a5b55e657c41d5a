/*
 * Plain model of a consultant record: a real name, a cell phone, a Kid, a building Kid and an int
 * checked flag, each with a getter and setter. Unlike the sibling models it does not implement
 * Serializable.
 */
package com.kakao.customer.model;

public class Consultant {
    private String F_RealName;
    private String F_CellPhone;
    /**
     * Held as an int rather than a boolean, and 0 when never set.
     */
    private int isChecked;
    private int Kid;
    /**
     * Held as an int, whereas ChannelScanModel keeps its building Kid as a String, so moving a
     * value between them needs conversion.
     */
    private int F_BuildingKid;
    public String getF_RealName() {
        return F_RealName;
    }

    public void setF_RealName(String f_RealName) {
        F_RealName = f_RealName;
    }

    public String getF_CellPhone() {
        return F_CellPhone;
    }

    public void setF_CellPhone(String f_CellPhone) {
        F_CellPhone = f_CellPhone;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;

    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

}
