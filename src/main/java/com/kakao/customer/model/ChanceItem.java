/*
 * Serializable option entry held in ChanceInfo's item list, made of plain fields with getters and
 * setters. ChanceInfo reads three of them, the selected flag, the default flag and the title, to
 * build its comma-joined strings.
 */
package com.kakao.customer.model;

import java.io.Serializable;

public class ChanceItem implements Serializable {

    private static final long serialVersionUID = -2510741112546009375L;
    /**
     * Read by ChanceInfo.getValue to pick which titles are joined as defaults.
     */
    private boolean F_IsDefault;

    public boolean isF_IsDefault() {
        return F_IsDefault;
    }

    public void setF_IsDefault(boolean f_IsDefault) {
        F_IsDefault = f_IsDefault;
    }

    /**
     * Read by ChanceInfo.getChanceItemValue, and false by default, so a newly built item counts as
     * not selected.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * This is the text ChanceInfo joins; a null title is appended by StringBuffer as the literal
     * "null".
     */
    private String F_Title;
    private String F_Type;
    private int F_ItemType;
    private int isCheck;
    private int Kid;

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getF_Type() {
        return F_Type;
    }

    public void setF_Type(String f_Type) {
        F_Type = f_Type;
    }

    public int getF_ItemType() {
        return F_ItemType;
    }

    public void setF_ItemType(int f_ItemType) {
        F_ItemType = f_ItemType;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_Title() {
        return F_Title;
    }

}
