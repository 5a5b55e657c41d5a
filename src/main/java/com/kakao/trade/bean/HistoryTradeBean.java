/*
 * Wraps a list of HistoryTradeItemBean entries with a delay flag; getList hands back the stored
 * list itself, so edits made through it change this bean.
 */
package com.kakao.trade.bean;

import java.util.List;

public class HistoryTradeBean {
	private boolean isDelay;
	private List<HistoryTradeItemBean> list;
	public boolean isDelay() {
		return isDelay;
	}
	public void setDelay(boolean isDelay) {
		this.isDelay = isDelay;
	}
	public List<HistoryTradeItemBean> getList() {
		return list;
	}
	public void setList(List<HistoryTradeItemBean> list) {
		this.list = list;
	}
	
}
