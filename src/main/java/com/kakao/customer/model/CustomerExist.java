/*
 * Holds one customer record together with a flag and a message saying whether that customer
 * already exists. It is a plain mutable bean with no constructor and no checks: each getter
 * returns what its setter last stored, so until a setter runs the ints read 0, the strings read
 * null and F_IsExist reads false.
 */
package com.kakao.customer.model;

public class CustomerExist {

    private int Kid;
    private String F_Name;
    /**
     * F_Phone, F_Phone2 and F_Phone3 are set independently; nothing orders them or requires the
     * later ones, so any of them may be null.
     */
    private String F_Phone;
    private String F_Phone2;
    private String F_Phone3;
    private int F_OwnAdminKid;
    private String F_ConsultantName;
    /**
     * This and FollowLastTime are kept as raw strings, with no parsing or format check.
     */
    private String F_AddTime;
    private int F_TypeKid;
    private String F_CustomTypeName;
    private String FollowLastTime;
    /**
     * 客户存在时返回信息
     */
    private String F_Message;
    /**
     * 客户是否已经存在
     */
    private boolean F_IsExist;

    public int getKid() {
        return Kid;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }

    public String getF_Name() {
        return F_Name;
    }

    public void setF_Name(String F_Name) {
        this.F_Name = F_Name;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String F_Phone) {
        this.F_Phone = F_Phone;
    }

    public String getF_Phone2() {
        return F_Phone2;
    }

    public void setF_Phone2(String F_Phone2) {
        this.F_Phone2 = F_Phone2;
    }

    public String getF_Phone3() {
        return F_Phone3;
    }

    public void setF_Phone3(String F_Phone3) {
        this.F_Phone3 = F_Phone3;
    }

    public int getF_OwnAdminKid() {
        return F_OwnAdminKid;
    }

    public void setF_OwnAdminKid(int F_OwnAdminKid) {
        this.F_OwnAdminKid = F_OwnAdminKid;
    }

    public String getF_ConsultantName() {
        return F_ConsultantName;
    }

    public void setF_ConsultantName(String F_ConsultantName) {
        this.F_ConsultantName = F_ConsultantName;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String F_AddTime) {
        this.F_AddTime = F_AddTime;
    }

    public int getF_TypeKid() {
        return F_TypeKid;
    }

    public void setF_TypeKid(int F_TypeKid) {
        this.F_TypeKid = F_TypeKid;
    }

    public String getF_CustomTypeName() {
        return F_CustomTypeName;
    }

    public void setF_CustomTypeName(String F_CustomTypeName) {
        this.F_CustomTypeName = F_CustomTypeName;
    }

    public String getFollowLastTime() {
        return FollowLastTime;
    }

    public void setFollowLastTime(String FollowLastTime) {
        this.FollowLastTime = FollowLastTime;
    }

    public String getF_Message() {
        return F_Message;
    }

    /**
     * The parameter is spelled f_Message, so the plain assignment reaches the field without this;
     * naming the parameter F_Message would make the line assign the parameter to itself.
     */
    public void setF_Message(String f_Message) {
        F_Message = f_Message;
    }

    /**
     * Because the field is boolean, its getter uses the is prefix instead of get.
     */
    public boolean isF_IsExist() {
        return F_IsExist;
    }

    public void setF_IsExist(boolean f_IsExist) {
        F_IsExist = f_IsExist;
    }
}
