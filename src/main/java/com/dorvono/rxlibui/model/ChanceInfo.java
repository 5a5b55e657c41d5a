/*
 * Serializable model of one entry that carries show and required flags plus an optional list of
 * ChanceItem options. getChanceItemValue and getValue both walk that list and join option titles
 * with commas. The first keeps options whose select flag is set, and the second keeps options
 * whose default flag is set. Both depend on the option list set by the constructor or
 * setChanceItemList, and both return an empty string while it is null.
 */
package com.dorvono.rxlibui.model;

import java.io.Serializable;
import java.util.List;

public class ChanceInfo implements Serializable{

    /**
     * A fixed serialVersionUID keeps one stream version for Java serialization, so serialized
     * instances stay readable while the field layout is compatible.
     */
    private static final long serialVersionUID = -47310953246243701L;
    private int Kid;
    private String F_Title;
    private boolean F_IsAppShow;
    private boolean F_IsComeShow;
    private boolean F_IsPhoneShow;
    private boolean F_IsComeRequired;
    private boolean F_IsPhoneRequired;
    private boolean IsRequired;
    private int F_ItemType;
    private String item_name;
    private String item_kid;
    private int isCheck;
    private String value;

    /**
     * Holds the options of this entry; it may be null, and the list passed to the constructor or
     * setter is stored by reference rather than copied.
     */
    private List<ChanceItem> chanceItemList;

    /**
     * Selection flag for this entry itself, kept separately from the select flags of the items in
     * chanceItemList.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Appends the title of each selected option in list order, putting a comma before every title
     * except the first; for example, A selected, B not selected and C selected gives "A,C", and no
     * selected options gives "".
     */
    public String getChanceItemValue() {
        StringBuffer buff = new StringBuffer();
        if (chanceItemList == null) {
            return buff.toString();
        } else {
            for (ChanceItem item : chanceItemList) {
                if (item.isSelect()) {
                    // The comma is decided by whether the buffer is still empty, not by whether an
                    // item was already taken, so a selected option with an empty title adds
                    // nothing; for example, titles "" and "B" both selected give "B" rather than
                    // ",B".
                    if (buff.toString().equals("")) {
                        buff.append(item.getF_Title());
                    } else {
                        buff.append(",").append(item.getF_Title());
                    }
                }
            }
            return buff.toString();
        }
    }

    /**
     * Builds the same comma-joined string as getChanceItemValue but filters on each option's
     * default flag; for example, defaults X and Z with Y not default give "X,Z".
     */
    public String getValue() {
        StringBuffer buff = new StringBuffer();
        if (chanceItemList == null) {
            return buff.toString();
        } else {
            for (ChanceItem item : chanceItemList) {
                if (item.isF_IsDefault()) {
                    if (buff.toString().equals("")) {
                        buff.append(item.getF_Title());
                    } else {
                        buff.append(",").append(item.getF_Title());
                    }
                }
            }
            return buff.toString();
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ChanceInfo() {

    }

    /**
     * Copies each argument into its field; value and isSelect keep their defaults, and
     * chanceItemList keeps a reference to the caller's list.
     */
    public ChanceInfo(int kid, String f_Title, boolean f_IsAppShow,
                      boolean f_IsComeShow, boolean f_IsPhoneShow,
                      boolean f_IsComeRequired, boolean f_IsPhoneRequired,
                      boolean isRequired, int f_ItemType, List<ChanceItem> chanceItemList, String item_name,
                      String item_kid,int isCheck)
    {
        Kid = kid;
        F_Title = f_Title;
        F_IsAppShow = f_IsAppShow;
        F_IsComeShow = f_IsComeShow;
        F_IsPhoneShow = f_IsPhoneShow;
        F_IsComeRequired = f_IsComeRequired;
        F_IsPhoneRequired = f_IsPhoneRequired;
        IsRequired = isRequired;
        F_ItemType = f_ItemType;
        this.chanceItemList = chanceItemList;
        this.item_name = item_name;
        this.item_kid = item_kid;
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



    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }



    public boolean isF_IsAppShow() {
        return F_IsAppShow;
    }


    public void setF_IsAppShow(boolean f_IsAppShow) {
        F_IsAppShow = f_IsAppShow;
    }


    public boolean isF_IsComeShow() {
        return F_IsComeShow;
    }


    public void setF_IsComeShow(boolean f_IsComeShow) {
        F_IsComeShow = f_IsComeShow;
    }


    public boolean isF_IsPhoneShow() {
        return F_IsPhoneShow;
    }


    public void setF_IsPhoneShow(boolean f_IsPhoneShow) {
        F_IsPhoneShow = f_IsPhoneShow;
    }


    public boolean isF_IsComeRequired() {
        return F_IsComeRequired;
    }


    public void setF_IsComeRequired(boolean f_IsComeRequired) {
        F_IsComeRequired = f_IsComeRequired;
    }


    public boolean isF_IsPhoneRequired() {
        return F_IsPhoneRequired;
    }


    public void setF_IsPhoneRequired(boolean f_IsPhoneRequired) {
        F_IsPhoneRequired = f_IsPhoneRequired;
    }


    public boolean isIsRequired() {
        return IsRequired;
    }


    public void setIsRequired(boolean isRequired) {
        IsRequired = isRequired;
    }


    public int getF_ItemType() {
        return F_ItemType;
    }


    public void setF_ItemType(int f_ItemType) {
        F_ItemType = f_ItemType;
    }

    public List<ChanceItem> getChanceItemList() {
        return chanceItemList;
    }

    public void setChanceItemList(List<ChanceItem> chanceItemList) {
        this.chanceItemList = chanceItemList;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_kid() {
        return item_kid;
    }

    public void setItem_kid(String item_kid) {
        this.item_kid = item_kid;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
