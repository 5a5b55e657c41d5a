/*
 * Leaf entry of a building-part listing, holding an id, a display name and a count;
 * BuildingItemInfo groups these under a parent.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;

public class BuildingItem implements Serializable{
	
	private long buildPartId;
	private String buildPartName;
	/**
	 * Stays 0 until set, and nothing here checks it against any list size.
	 */
	private int buildPartCount;
	public long getBuildPartId() {
		return buildPartId;
	}
	public void setBuildPartId(long buildPartId) {
		this.buildPartId = buildPartId;
	}
	public String getBuildPartName() {
		return buildPartName;
	}
	public void setBuildPartName(String buildPartName) {
		this.buildPartName = buildPartName;
	}
	public int getBuildPartCount() {
		return buildPartCount;
	}
	public void setBuildPartCount(int buildPartCount) {
		this.buildPartCount = buildPartCount;
	}
	
	

}
