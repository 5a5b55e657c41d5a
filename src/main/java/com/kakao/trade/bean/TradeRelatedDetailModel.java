/*
 * Gathers every detail view of one trade into nine independent slots. For each of three stages
 * (deal, pre-deal and voucher) it holds the current record, a changed record and a cancellation
 * record. Nothing links or validates the slots, so any of them can be null and readers must
 * null-check before use.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

/**
 * 交易相关的明细信息实体类
 */
public class TradeRelatedDetailModel implements Serializable{
	 
	/**
	 * Because the class is Serializable, the runtime type of every non-null slot must also
	 * implement Serializable; otherwise writing the object throws NotSerializableException.
	 */
	private DealInfo dealInfo;//成交信息
	private DealInfo dealNewInfo;//成交变更信息
	/**
	 * All three cancellation slots share the CancelInfo type, so only the field a value is stored
	 * in tells which stage was cancelled.
	 */
	private CancelInfo dealCancelInfo;//成交退单信息
	private PreDealInfo preDealInfo;//认筹信息
	private PreDealInfo preDealNewInfo;//认筹变更信息
	private CancelInfo preDealCancelInfo;//认筹退单信息
	private VoucherInfo voucherInfo;//代金券信息
	private CancelInfo voucherCancelInfo;//代金券退单信息
	private VoucherInfo voucherNewInfo;//代金券变更信息
	public VoucherInfo getVoucherNewInfo() {
		return voucherNewInfo;
	}
	public void setVoucherNewInfo(VoucherInfo voucherNewInfo) {
		this.voucherNewInfo = voucherNewInfo;
	}
	public CancelInfo getVoucherCancelInfo() {
		return voucherCancelInfo;
	}
	public void setVoucherCancelInfo(CancelInfo voucherCancelInfo) {
		this.voucherCancelInfo = voucherCancelInfo;
	}
	public CancelInfo getDealCancelInfo() {
		return dealCancelInfo;
	}
	public void setDealCancelInfo(CancelInfo dealCancelInfo) {
		this.dealCancelInfo = dealCancelInfo;
	}
	public DealInfo getDealInfo() {
		return dealInfo;
	}
	public void setDealInfo(DealInfo dealInfo) {
		this.dealInfo = dealInfo;
	}
	public DealInfo getDealNewInfo() {
		return dealNewInfo;
	}
	public void setDealNewInfo(DealInfo dealNewInfo) {
		this.dealNewInfo = dealNewInfo;
	}
	public CancelInfo getPreDealCancelInfo() {
		return preDealCancelInfo;
	}
	public void setPreDealCancelInfo(CancelInfo preDealCancelInfo) {
		this.preDealCancelInfo = preDealCancelInfo;
	}
	public PreDealInfo getPreDealInfo() {
		return preDealInfo;
	}
	public void setPreDealInfo(PreDealInfo preDealInfo) {
		this.preDealInfo = preDealInfo;
	}
	public PreDealInfo getPreDealNewInfo() {
		return preDealNewInfo;
	}
	public void setPreDealNewInfo(PreDealInfo preDealNewInfo) {
		this.preDealNewInfo = preDealNewInfo;
	}
	public VoucherInfo getVoucherInfo() {
		return voucherInfo;
	}
	public void setVoucherInfo(VoucherInfo voucherInfo) {
		this.voucherInfo = voucherInfo;
	}
	
}
