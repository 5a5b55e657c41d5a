/*
 * Combines one room's deal record, pre-deal record and sales-room data into one serializable
 * object. Each part is independent and stays null until set.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;

public class RoomInfoDetail implements Serializable {

	/**
	 * Explicit so that serialized room details stay compatible across compatible changes to this
	 * class.
	 */
	private static final long serialVersionUID = -2460025676557419339L;
	private DealInfo dealInfo;
	private SubscriptionInfo preDealInfo;
	private SalesRoomInfo salesRoomInfo;

	public DealInfo getDealInfo() {
		return dealInfo;
	}

	public void setDealInfo(DealInfo dealInfo) {
		this.dealInfo = dealInfo;
	}

	public SubscriptionInfo getPreDealInfo() {
		return preDealInfo;
	}

	public void setPreDealInfo(SubscriptionInfo preDealInfo) {
		this.preDealInfo = preDealInfo;
	}

	public SalesRoomInfo getSalesRoomInfo() {
		return salesRoomInfo;
	}

	public void setSalesRoomInfo(SalesRoomInfo salesRoomInfo) {
		this.salesRoomInfo = salesRoomInfo;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
