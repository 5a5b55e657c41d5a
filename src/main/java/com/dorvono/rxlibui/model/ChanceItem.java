/*
 * Serializable model of one option inside a ChanceInfo or ConfirmLookInfo list. ChanceInfo reads
 * the title, the select flag and the default flag of each item to build its comma-joined strings,
 * and the other fields are plain accessors.
 */
package com.dorvono.rxlibui.model;

import java.io.Serializable;

public class ChanceItem implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized instances compatible while the field layout stays
     * the same.
     */
    private static final long serialVersionUID = -2510741112546009375L;
    private int Kid;
    private String F_Title;
    private String F_Type;
    private int F_ItemType;
    /**
     * Read by ChanceInfo.getChanceItemValue, which includes this item's title only while this flag
     * is true.
     */
    private boolean isSelect;
    private String value;
    private String id;

    public boolean isF_IsDefault() {
        return F_IsDefault;
    }

    public void setF_IsDefault(boolean f_IsDefault) {
        F_IsDefault = f_IsDefault;
    }

    /**
     * Read by ChanceInfo.getValue, which includes this item's title only while this flag is true.
     */
    private boolean F_IsDefault;
    private int isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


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
