/*
 * Plain holder for a push payload whose five fields are all Strings, with a getter and setter each
 * and no parsing or checks; it does not implement Serializable.
 */
package com.kakao.topsales.bean;

public class PushMessage {

    /**
     * The building id is a String here, unlike the int F_BuildingKid in MsgNews, so converting
     * between them needs parsing.
     */
    private String F_BuildingKid;
    private String F_BuildingName;

    private String F_Param;

    private String smstype;
    private String F_Type;

    public String getF_Type() {
        return F_Type;
    }

    public void setF_Type(String f_Type) {
        F_Type = f_Type;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public String getF_BuildingName() {
        return F_BuildingName;
    }

    public void setF_BuildingName(String f_BuildingName) {
        F_BuildingName = f_BuildingName;
    }

    public String getF_Param() {
        return F_Param;
    }

    public void setF_Param(String f_Param) {
        F_Param = f_Param;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }
}
