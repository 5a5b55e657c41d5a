/*
 * Plain model for one country entry: a Kid, a source name, a full name, a short name and a phone
 * prefix, with setters listed before getters and no logic or validation.
 */
package com.kakao.customer.model;

public class CountryCode {

    /**
     * Defaults to 0 when never set.
     */
    private int Kid;

    private String F_Name; // 源名称

    private String F_FullName; // 全名

    private String F_ShortName; // 简称

    /**
     * Kept as a String, so any formatting, such as a leading plus sign or zeros, is returned
     * exactly as it was set.
     */
    private String F_PhoneCode; // 手机号前面

    public void setKid(int kid) {
        this.Kid = kid;
    }

    public void setF_Name(String f_Name) {
        this.F_Name = f_Name;
    }

    public void setF_FullName(String f_FullName) {
        this.F_FullName = f_FullName;
    }

    public void setF_ShortName(String f_ShortName) {
        this.F_ShortName = f_ShortName;
    }

    public void setF_PhoneCode(String f_PhoneCode) {
        this.F_PhoneCode = f_PhoneCode;
    }

    public int getKid() {
        return Kid;
    }

    public String getF_Name() {
        return F_Name;
    }

    public String getF_FullName() {
        return F_FullName;
    }

    public String getF_ShortName() {
        return F_ShortName;
    }

    public String getF_PhoneCode() {
        return F_PhoneCode;
    }
}
