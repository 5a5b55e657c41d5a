/*
 * Serializable buyer record holding the name, gender, id number, up to three phones, relationship,
 * customer id and address. Gender is stored as an int code, and setGender keeps a derived display
 * text in step with it.
 */
package com.kakao.trade.bean;

import com.dorvono.rxlibui.utils.BusinessUtils;

import java.io.Serializable;

/**
 * 购房人
 */
public class BuyerInfo implements Serializable {
    private String buyersName; // 姓名
    private int gender; // 性别 1男 2女
    /**
     * Only setGender writes this field, so it stays null until that method is called.
     */
    private String genderStr;
    private String idNumber; // 身份证号
    private String phone1;
    private String phone2;
    private String phone3;
    private String relationship; // 关系
    private long otherBuyersId; // 客户id
    private String address; // 地址

    public String getBuyersName() {
        return buyersName;
    }

    public void setBuyersName(String buyersName) {
        this.buyersName = buyersName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        // The code is turned into a string first, so 2 becomes "2", because BusinessUtils.getSex
        // takes a String; every later setGender call overwrites the text.
        this.genderStr = BusinessUtils.getSex(String.valueOf(gender));
    }

    public String getGenderStr() {
        return genderStr;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public long getOtherBuyersId() {
        return otherBuyersId;
    }

    public void setOtherBuyersId(long otherBuyersId) {
        this.otherBuyersId = otherBuyersId;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
