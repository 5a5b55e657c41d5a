/*
 * Holds one deal's full record: room, pricing, discount, audit status, buyers and how it is paid.
 * payType indicates which of the two payment objects applies, a LoanInfo for a mortgage or a
 * PayAllInfo for a one-time payment. The class does not enforce that link, so both objects may be
 * set, or neither. All accessors are plain field reads and writes with no checks, and
 * RoomInfoDetail holds this object as its deal part.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;
import java.util.List;

public class DealInfo  implements Serializable{

	/**
	 * Fixed explicitly so that serialized instances stay readable after compatible field changes.
	 * Changing the value makes older serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2729395936270300640L;
	private String address;/*楼盘地址*/
	/**
	 * An int here, while TradeItemBean and TradeTodoInfo carry the same codes as strings, so
	 * values need converting when passed between them.
	 */
	private int auditStatus ; /*审核状态*//*  0已确认  1待审核    2已驳回   */
	private String consultantName ;/*置业顾问*/
	private String consultantPhone ;/*置业顾问电话*/
	private String contractNo ;/*合同号*/
	private String dealDate ;/*成交时间*/
	private  long dealId ;//Y  ,/*交易id*/
	private String discountRemark ;/* 折扣备注*/
	/**
	 * This class never combines discountType, discountValue or reductionValue with money or
	 * totalPrice; it only stores them as given.
	 */
	private int discountType ; /*折扣类型*//*  0:现金 1:积分 2折*//*  意向金，聚点认筹*/
	private double discountValue ;//Y /* 折扣数值 */
	private double money ; /*交易金额 */
	/**
	 * Stays null until set. It is stored by reference, so later changes to the passed list show
	 * through the getter.
	 */
	private List<BuyerInfo> otherBuyerList ; /*共同购房人*/
	private LoanInfo outputGetBuyPayMortgage ;/*按揭贷款信息*/
	private PayAllInfo outputGetBuyPayOnce ; /*一次性付款信息*/
	private int payType ; //Y  /*付款方式*/ /*1一次性付款、2按揭付款*/
	private String preDealDate ;/*认筹时间*/
	private double reductionValue ;//Y  /*折扣cod*/
	private String remark ;/*备注*/
	private String roomFullName ;/*房间全名*/
	private long roomId ;//Y /*房id*/
	/**
	 * Kept as a separate value from unitPrice, and nothing here recomputes either one from the
	 * other.
	 */
	private double totalPrice ;/*房屋总价---表价总价--grid之后的总价*/
 
	private double unitPrice ;/*单价*/
	
 
    /**
     * Uses the same refund codes 11, 12 and 13 that TradeTodoInfo.tranType2Str labels as "退筹",
     * "退购" and "退房". An unset value reads as 0.
     */
    private int type;/*交易类型 0:无类型 11:退筹 12:退购 13:退房*/
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	public String getConsultantName() {
		return consultantName;
	}
	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}
	public String getContractNo() {
		return contractNo;
	}
	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}
	public String getDealDate() {
		return dealDate;
	}
	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}
	public long getDealId() {
		return dealId;
	}
	public void setDealId(long dealId) {
		this.dealId = dealId;
	}
	public String getDiscountRemark() {
		return discountRemark;
	}
	public void setDiscountRemark(String discountRemark) {
		this.discountRemark = discountRemark;
	}
	public int getDiscountType() {
		return discountType;
	}
	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}
	public double getDiscountValue() {
		return discountValue;
	}
	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}
 
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public List<BuyerInfo> getOtherBuyerList() {
		return otherBuyerList;
	}
	public void setOtherBuyerList(List<BuyerInfo> otherBuyerList) {
		this.otherBuyerList = otherBuyerList;
	}
	public LoanInfo getOutputGetBuyPayMortgage() {
		return outputGetBuyPayMortgage;
	}
	public void setOutputGetBuyPayMortgage(LoanInfo outputGetBuyPayMortgage) {
		this.outputGetBuyPayMortgage = outputGetBuyPayMortgage;
	}
	public PayAllInfo getOutputGetBuyPayOnce() {
		return outputGetBuyPayOnce;
	}
	public void setOutputGetBuyPayOnce(PayAllInfo outputGetBuyPayOnce) {
		this.outputGetBuyPayOnce = outputGetBuyPayOnce;
	}
	public int getPayType() {
		return payType;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public String getPreDealDate() {
		return preDealDate;
	}
	public void setPreDealDate(String preDealDate) {
		this.preDealDate = preDealDate;
	}
	public double getReductionValue() {
		return reductionValue;
	}
	public void setReductionValue(double reductionValue) {
		this.reductionValue = reductionValue;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRoomFullName() {
		return roomFullName;
	}
	public void setRoomFullName(String roomFullName) {
		this.roomFullName = roomFullName;
	}
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	/**
	 * Static accessor that exposes the serialVersionUID constant; it has no effect on
	 * serialization itself.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getConsultantPhone() {
		return consultantPhone;
	}
	public void setConsultantPhone(String consultantPhone) {
		this.consultantPhone = consultantPhone;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	 
	 

}
