/*
 * Parent node of a building-part listing: its own id and name plus a child list of BuildingItem
 * entries. The list is stored by reference and stays null until set, so callers must check it
 * before iterating.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;
import java.util.List;

public class BuildingItemInfo implements Serializable {

	private long buildPartId;
	private String buildPartName;
	private List<BuildingItem> list;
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
	public List<BuildingItem> getList() {
		return list;
	}
	public void setList(List<BuildingItem> list) {
		this.list = list;
	}
	

}
