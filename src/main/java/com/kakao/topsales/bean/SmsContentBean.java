/*
 * Groups one SMS record: an id, the message text, a user id and name, a customer count kept as a
 * String, a send time and a list of CustomerListBean entries. All fields go through plain
 * accessors with no checks.
 */
package com.kakao.topsales.bean;

import java.io.Serializable;
import java.util.List;

public class SmsContentBean implements Serializable {

    private String recordId;
    private String msgContextRecord;
    private String topsUserId;
    private String topsUserName;
    private String customerNumber;
    private String sendTime;
    /**
     * Java serialization of this bean succeeds only if the list implementation is serializable
     * too; its CustomerListBean elements are.
     */
    private List<CustomerListBean> customerList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getMsgContextRecord() {
        return msgContextRecord;
    }

    public void setMsgContextRecord(String msgContextRecord) {
        this.msgContextRecord = msgContextRecord;
    }

    public String getTopsUserId() {
        return topsUserId;
    }

    public void setTopsUserId(String topsUserId) {
        this.topsUserId = topsUserId;
    }

    public String getTopsUserName() {
        return topsUserName;
    }

    public void setTopsUserName(String topsUserName) {
        this.topsUserName = topsUserName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
     * it is null until setCustomerList is called.
     */
    public List<CustomerListBean> getCustomerList() {
        return customerList;
    }

    public void setCustomerList(List<CustomerListBean> customerList) {
        this.customerList = customerList;
    }
}
