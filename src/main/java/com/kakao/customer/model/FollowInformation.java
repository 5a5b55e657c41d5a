/*
 * Carries one follow-up entry for a customer as a serializable mutable bean: ids, a follow type id
 * and name, a remark and several time strings. Each is set and read through its own accessor, with
 * no validation.
 */
package com.kakao.customer.model;

import java.io.Serializable;

/**
 * 跟进信息
 */
public class FollowInformation implements Serializable {

    /**
     * The fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * field changes; altering the value makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3487370452361384086L;

    private int F_BuildingKid;
    private int F_CustomerKid;
    /**
     * The type id and F_CustomerFollowTypeName are stored separately and nothing keeps them
     * matching, so a caller that changes one must set the other too.
     */
    private int F_CustomerFollowTypeKid;
    private String F_CustomerFollowTypeName;
    /**
     * Every time field in this class, including the two next-time fields, is a plain string stored
     * as given.
     */
    private String F_Time;
    private String F_Remark;
    private int F_FollowAdminKid;
    /**
     * 跟进人姓名
     */
    private String F_FollowAdminName;
    private String F_AddTime;

    private String F_TypeCode;

    private String F_Level;

    /**
     * The two next-time values are independent; either may be null while the other is set.
     */
    private String F_ComeFollowNextTime;
    private String F_PhoneFollowNextTime;

    /**
     * kid is lowercase, unlike the other fields, and getKid and setKid read and write it; it is
     * separate from F_CustomerKid and F_BuildingKid.
     */
    private int kid;

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int F_BuildingKid) {
        this.F_BuildingKid = F_BuildingKid;
    }

    public int getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(int F_CustomerKid) {
        this.F_CustomerKid = F_CustomerKid;
    }

    public int getF_CustomerFollowTypeKid() {
        return F_CustomerFollowTypeKid;
    }

    public void setF_CustomerFollowTypeKid(int F_CustomerFollowTypeKid) {
        this.F_CustomerFollowTypeKid = F_CustomerFollowTypeKid;
    }

    public String getF_CustomerFollowTypeName() {
        return F_CustomerFollowTypeName;
    }

    public void setF_CustomerFollowTypeName(String F_CustomerFollowTypeName) {
        this.F_CustomerFollowTypeName = F_CustomerFollowTypeName;
    }

    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String F_Time) {
        this.F_Time = F_Time;
    }

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String F_Remark) {
        this.F_Remark = F_Remark;
    }

    public int getF_FollowAdminKid() {
        return F_FollowAdminKid;
    }

    public void setF_FollowAdminKid(int F_FollowAdminKid) {
        this.F_FollowAdminKid = F_FollowAdminKid;
    }

    public String getF_FollowAdminName() {
        return F_FollowAdminName;
    }

    public void setF_FollowAdminName(String F_FollowAdminName) {
        this.F_FollowAdminName = F_FollowAdminName;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String F_AddTime) {
        this.F_AddTime = F_AddTime;
    }

    public String getF_TypeCode() {
        return F_TypeCode;
    }

    public void setF_TypeCode(String F_TypeCode) {
        this.F_TypeCode = F_TypeCode;
    }

    public String getF_Level() {
        return F_Level;
    }

    public void setF_Level(String F_Level) {
        this.F_Level = F_Level;
    }

    public String getF_ComeFollowNextTime() {
        return F_ComeFollowNextTime;
    }

    public void setF_ComeFollowNextTime(String f_ComeFollowNextTime) {
        F_ComeFollowNextTime = f_ComeFollowNextTime;
    }

    public String getF_PhoneFollowNextTime() {
        return F_PhoneFollowNextTime;
    }

    public void setF_PhoneFollowNextTime(String f_PhoneFollowNextTime) {
        F_PhoneFollowNextTime = f_PhoneFollowNextTime;
    }

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }
}
