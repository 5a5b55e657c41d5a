/*
 * Carries one trade as a flat set of display-ready text values. Amounts, timestamps, status codes
 * and contact details are all held as String, with no parsing, validation or defaults, so each
 * field stays null until it is set. Callers fill it through the setters and read it back through
 * the matching getters, and any arithmetic on the amounts or comparison of codes has to convert
 * the text first.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it and makes previously serialized instances unreadable.
 */
public class TradeItemBean implements Serializable{
	private String tranId;//总交易Id
	private String customerName;//客户姓名
	private String type;//交易类型中文 
	private String roomFullName;//房间全名
	private String preDealMoney;//认筹金额
	/**
	 * Kept as text even though it is a timestamp, so ordering two dates by string comparison only
	 * gives the right order when both have the same number of digits; for example "999" sorts
	 * after "1000".
	 */
	private String preDealDate;//认筹日期(时间戳)
	private String tablePrice;//表价总价
	private String voucherMoney;//代金券金额
	private String voucherDate;//代金券抵用时间(时间戳)
	private String voucherChannel;//代金券渠道
	private String consultantName;//置业顾问姓名
	/**
	 * The codes are strings, so compare them with equals against "0", "1" or "2". A == check does
	 * not reliably match, and an integer comparison needs a parse first. DealInfo keeps the same
	 * status as an int.
	 */
	private String auditStatus;//最新交易记录的审核状态 ;0已确认 1待审核 2已驳回
	private String remark;//备注信息
	private String customerId;//客户ID
	private String phone;//客户电话
	private String gender;//性别，0男1女
	private String consultantPhone;//置业顾问电话
	private String brokerId;//置业顾问userId
	private String downPayment;//支付首付款
	/**
	 * Stored as the text "1" or "2", whereas DealInfo keeps its payment type as an int, so copying
	 * between the two needs an explicit conversion.
	 */
	private String payType;//支付方式 1一次性付款 2按揭付款
	private String dealMoney;//成交金额
	private String contractNo;// 合同号
	private String dealDate  ;//认购日期
	public String getTranId() {
		return tranId;
	}
	public void setTranId(String tranId) {
		this.tranId = tranId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRoomFullName() {
		return roomFullName;
	}
	public void setRoomFullName(String roomFullName) {
		this.roomFullName = roomFullName;
	}
	public String getPreDealMoney() {
		return preDealMoney;
	}
	public void setPreDealMoney(String preDealMoney) {
		this.preDealMoney = preDealMoney;
	}
	public String getPreDealDate() {
		return preDealDate;
	}
	public void setPreDealDate(String preDealDate) {
		this.preDealDate = preDealDate;
	}
	public String getTablePrice() {
		return tablePrice;
	}
	public void setTablePrice(String tablePrice) {
		this.tablePrice = tablePrice;
	}
	public String getVoucherMoney() {
		return voucherMoney;
	}
	public void setVoucherMoney(String voucherMoney) {
		this.voucherMoney = voucherMoney;
	}
	public String getVoucherDate() {
		return voucherDate;
	}
	public void setVoucherDate(String voucherDate) {
		this.voucherDate = voucherDate;
	}
	public String getVoucherChannel() {
		return voucherChannel;
	}
	public void setVoucherChannel(String voucherChannel) {
		this.voucherChannel = voucherChannel;
	}
	public String getConsultantName() {
		return consultantName;
	}
	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}
	public String getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getConsultantPhone() {
		return consultantPhone;
	}
	public void setConsultantPhone(String consultantPhone) {
		this.consultantPhone = consultantPhone;
	}
	public String getBrokerId() {
		return brokerId;
	}
	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}
	public String getDownPayment() {
		return downPayment;
	}
	public void setDownPayment(String downPayment) {
		this.downPayment = downPayment;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getDealMoney() {
		return dealMoney;
	}
	public void setDealMoney(String dealMoney) {
		this.dealMoney = dealMoney;
	}
	public String getDealDate() {
		return dealDate;
	}
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
	public String getContractNo() {
		return contractNo;
	}
	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}
	 
	 

}
