/*
 * Describes one row of a trade to-do list, with a numeric trade type that tranType2Str turns into
 * a Chinese label for display. Values arrive through the setters. The only behaviour is that label
 * lookup, which reads tranType and takes the audit type as a parameter.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

public class TradeTodoInfo implements Serializable {
	private String tranSn;//交易号
	/**
	 * Numeric here, while TradeItemBean stores its trade id as a String, so moving ids between the
	 * two needs a conversion.
	 */
	private long tranId;/*交易id*/
	private String customerInfo;//客户信息
	private String consultantName;//置业顾问
	private String handler;//处理人
	private String customerPhone;//客户电话 
	private String handleTime;/*处理时间*/
	private double money;/*支付金额*/
	private String auditStatus;/* 审核状态 0已确认 1待审核 2已驳回*/
	private String customerName;//客户姓名
	/**
	 * Defaults to 0 when never set, which tranType2Str maps to "全部" rather than to an empty
	 * string.
	 */
	private int tranType;
	private String roomInfo;
	public String getTranSn() {
		return tranSn;
	}
	public void setTranSn(String tranSn) {
		this.tranSn = tranSn;
	}
	
	public long getTranId() {
		return tranId;
	}
	public void setTranId(long tranId) {
		this.tranId = tranId;
	}
	public String getConsultantName() {
		return consultantName;
	}
	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}
	public String getHandler() {
		return handler;
	}
	public void setHandler(String handler) {
		this.handler = handler;
	}
	
	public String getCustomerPhone() {
		return customerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}
	public String getHandleTime() {
		return handleTime;
	}
	public void setHandleTime(String handleTime) {
		this.handleTime = handleTime;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public String getCustomerInfo() {
		return customerInfo;
	}
	public void setCustomerInfo(String customerInfo) {
		this.customerInfo = customerInfo;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getRoomInfo() {
		return roomInfo;
	}
	public void setRoomInfo(String roomInfo) {
		this.roomInfo = roomInfo;
	}
	public int getTranType() {
		return tranType;
	}
	public void setTranType(int tranType) {
		this.tranType = tranType;
	}

	/**
	 * Returns a label only when auditType is 1; any other auditType gives "" whatever tranType
	 * holds. The codes follow a tens pattern: 1-3 are the base stages, 11-13 their refunds, 21-23
	 * their changes, and 31 and 41-42 conversions between stages. For example, tranType 12 with
	 * auditType 1 gives "退购", the same tranType with auditType 2 gives "", and an unlisted code
	 * such as 4 also gives "".
	 */
	public String tranType2Str(int auditType){
	    if(auditType==1){
	        switch (tranType) {
            case 1:
                return "认筹";
            case 2:
                return "认购";
            case 3:
                return "成交";

            case 11:
                return "退筹";
            case 12:
                return "退购";
            case 13:
                return "退房";

            case 21:
                return "认筹变更";
            case 22:
                return "认购变更";
            case 23:
                return "成交变更";

            case 31:
                return "认筹转认购";

            case 41:
                return "认筹转成交";
            case 42:
                return "认购转成交";
            case 0:
                return "全部";

            default:
                return "";
            }
        }
	    return "";
	}
	
}
