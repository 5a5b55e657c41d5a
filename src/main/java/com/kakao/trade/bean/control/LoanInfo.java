/*
 * Describes the mortgage side of a purchase: fund and commercial loan amounts, term, bank, down
 * payment and trade identifiers. Each value is set independently. Nothing here keeps loanMoney
 * equal to accumulationFundMoney plus businessLoanMoney or checks either against loanType, so
 * callers must keep them consistent.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and any field change
 * breaks reading earlier serialized instances.
 */
public class LoanInfo implements Serializable {
	//'公积金贷款总额（以元为单位）',
	private double accumulationFundMoney;
	
	//'公积金贷款年数',
	private int accumulationFundType;
	
	/**
	 * Free text that stays null until set; no check ties it to a non-zero businessLoanMoney.
	 */
	private String businessLoanBank;
	
	//'商业贷款总额（以元为单位）',
	private double businessLoanMoney;
	
	private long buyPayMortgageId;
	
	/**
	 * A plain string; no format is parsed or checked here.
	 */
	private String createTime;
	
	/**
	* 首付款支付时间
	*/
	private String downPayDate;
	
	//'首付款（以分为单位）',
    private double downPayment;
	
	//'总贷款额（以元为单位）',
	private double loanMoney;
	
	//Y/'是否使用公积金（0：不使用 1：公积金 2：商业 3：组合贷款）',
	private int loanType;
	
	private int loanYearNum;
	/**
	 * DealInfo holds this object in outputGetBuyPayMortgage, but tranId and tranType are stored as
	 * given. Nothing here checks them against that DealInfo's dealId or type.
	 */
	private long tranId;
	private int tranType;
	public double getAccumulationFundMoney() {
		return accumulationFundMoney;
	}
	public void setAccumulationFundMoney(double accumulationFundMoney) {
		this.accumulationFundMoney = accumulationFundMoney;
	}
	public int getAccumulationFundType() {
		return accumulationFundType;
	}
	public void setAccumulationFundType(int accumulationFundType) {
		this.accumulationFundType = accumulationFundType;
	}
	public String getBusinessLoanBank() {
		return businessLoanBank;
	}
	public void setBusinessLoanBank(String businessLoanBank) {
		this.businessLoanBank = businessLoanBank;
	}
	public double getBusinessLoanMoney() {
		return businessLoanMoney;
	}
	public void setBusinessLoanMoney(double businessLoanMoney) {
		this.businessLoanMoney = businessLoanMoney;
	}
	public long getBuyPayMortgageId() {
		return buyPayMortgageId;
	}
	public void setBuyPayMortgageId(long buyPayMortgageId) {
		this.buyPayMortgageId = buyPayMortgageId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDownPayDate() {
		return downPayDate;
	}
	public void setDownPayDate(String downPayDate) {
		this.downPayDate = downPayDate;
	}
	public double getDownPayment() {
		return downPayment;
	}
	public void setDownPayment(double downPayment) {
		this.downPayment = downPayment;
	}
	public double getLoanMoney() {
		return loanMoney;
	}
	public void setLoanMoney(double loanMoney) {
		this.loanMoney = loanMoney;
	}
	public int getLoanType() {
		return loanType;
	}
	public void setLoanType(int loanType) {
		this.loanType = loanType;
	}
	public int getLoanYearNum() {
		return loanYearNum;
	}
	public void setLoanYearNum(int loanYearNum) {
		this.loanYearNum = loanYearNum;
	}
	public long getTranId() {
		return tranId;
	}
	public void setTranId(long tranId) {
		this.tranId = tranId;
	}
	public int getTranType() {
		return tranType;
	}
	public void setTranType(int tranType) {
		this.tranType = tranType;
	}
	

}
