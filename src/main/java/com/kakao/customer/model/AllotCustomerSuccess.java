/*
 * Serializable result that carries one own-company Kid and name together with every affected
 * customer name packed into a single comma-joined string; it is filled through the three-argument
 * constructor or the setters and holds no logic.
 */
package com.kakao.customer.model;

import java.io.Serializable;

/**
 * 分配客户成功 返回值
 */
public class AllotCustomerSuccess implements Serializable {

    private static final long serialVersionUID = 5285062494304694578L;
    private int ownKid; //本公司Kid
    private String ownName; //本公司名称
    /**
     * Only the joined form is kept, so callers that need each name separately must split on
     * commas.
     */
    private String customerStr; //客户名称拼接字符串   AA,BB,CC

    /**
     * Arguments are stored exactly as passed, with no null checks and no splitting of customerStr.
     */
    public AllotCustomerSuccess(int ownKid, String ownName, String customerStr) {
        this.ownKid = ownKid;
        this.ownName = ownName;
        this.customerStr = customerStr;
    }

    public int getOwnKid() {
        return ownKid;
    }

    public void setOwnKid(int ownKid) {
        this.ownKid = ownKid;
    }

    public String getOwnName() {
        return ownName;
    }

    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    public String getCustomerStr() {
        return customerStr;
    }

    public void setCustomerStr(String customerStr) {
        this.customerStr = customerStr;
    }
}
