package com.kakao.trade.bean.control;

import java.io.Serializable;

/**
 * 销控房间的购房人
 */
public class BuyerInfo implements Serializable {
    private String buyersName; // 姓名
    private String genderStr; // 性别
    private String phone1; // 电话
    private String idNumber; // 身份证号

    public String getBuyersName() {
        return buyersName;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getIdNumber() {
        return idNumber;
    }
}
