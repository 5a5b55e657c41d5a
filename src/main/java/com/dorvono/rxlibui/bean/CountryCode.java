/*
 * Holds one country entry with an id, several name forms and a dialing code, set and read through
 * plain accessors with no validation. Unlike BuildingListBean, it does not implement Serializable.
 */
package com.dorvono.rxlibui.bean;

public class CountryCode {
    private int Kid;
    private String F_Name;//:"测试",
    private String F_FullName;//:"测试·上发",
    private String F_ShortName;//:"TT·SF",
    /**
     * The dialing code is a String, so it is stored exactly as given and never parsed as a number
     * here.
     */
    private String F_PhoneCode;//:"86"

    public void setKid(int kid) {
        Kid = kid;
    }

    public void setF_Name(String f_Name) {
        F_Name = f_Name;
    }

    public void setF_FullName(String f_FullName) {
        F_FullName = f_FullName;
    }

    public void setF_ShortName(String f_ShortName) {
        F_ShortName = f_ShortName;
    }

    public void setF_PhoneCode(String f_PhoneCode) {
        F_PhoneCode = f_PhoneCode;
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
