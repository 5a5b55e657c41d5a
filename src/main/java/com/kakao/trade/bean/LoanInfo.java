/*
 * Plain serializable holder for one loan record: every setter writes only its own field and every
 * getter returns it, with no checks and no derived values. Numeric fields start at 0 and string
 * fields at null, so an unset field cannot be told apart from an explicitly stored zero.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

public class LoanInfo implements Serializable{
	
	private double accumulationFundMoney; // 公积金
	private int accumulationFundType; // 公积金类型
	private String businessLoanBank; // 商业贷款银行
	private double businessLoanMoney; // 商业贷款金额
	private long buyPayMortgageId;
	/**
	 * Dates and times are kept as text exactly as set; this class does no parsing or format check
	 * on them.
	 */
	private String createTime; // 创建时间
	private String downPayDate; // 首付日期
	private double downPayment; // 首付款金额
	/**
	 * loanMoney is stored on its own; nothing here keeps it equal to businessLoanMoney plus
	 * accumulationFundMoney, so a caller that changes one of these must update the others itself.
	 */
	private double loanMoney; // 贷款金额
	/**
	 * loanType, accumulationFundType and tranType are bare int codes with no range check, so any
	 * int is accepted.
	 */
	private int loanType; // 贷款类型
	private int loanYearNum; // 贷款年份
	/**
	 * tranId and buyPayMortgageId are long, unlike the int Kid fields in the other beans here.
	 */
	private long tranId; // 租售Id
	private int tranType; // 租售类型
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
