/*
 * Summarises a trade history check as two flags plus a list of earlier trade details, and the list
 * stays null until it is set.
 */
package com.kakao.trade.bean;

import java.util.List;

public class TranHistoryBean {
	/**
	 * Bean introspection names these two properties tranToday and tranEver, following the is/set
	 * accessors rather than the field names.
	 */
	private boolean isTranToday;
	private boolean isTranEver;
	private List<TranHistoryDetailBean> beforeTranDetailList;
	public boolean isTranToday() {
		return isTranToday;
	}
	public void setTranToday(boolean isTranToday) {
		this.isTranToday = isTranToday;
	}
	public boolean isTranEver() {
		return isTranEver;
	}
	public void setTranEver(boolean isTranEver) {
		this.isTranEver = isTranEver;
	}
	public List<TranHistoryDetailBean> getBeforeTranDetailList() {
		return beforeTranDetailList;
	}
	public void setBeforeTranDetailList(List<TranHistoryDetailBean> beforeTranDetailList) {
		this.beforeTranDetailList = beforeTranDetailList;
	}
	
	
	
	
	

}
