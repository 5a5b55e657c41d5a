/*
 * Bundles four building-part listings in fixed, separately named slots, each a BuildingItemInfo
 * tree with its own child list. There is no collection of slots, so adding another listing needs a
 * new field with its own getter and setter. Any slot left unset stays null.
 */
package com.kakao.trade.bean.control;

import java.io.Serializable;

public class RegionTermBuildingInfo implements Serializable {

	/**
	 * Serialization also writes the nested child list of each slot, so the list implementation
	 * passed in must itself be serializable.
	 */
	private BuildingItemInfo buildPartListAppPeriod;
	private BuildingItemInfo buildPartListAppRegion1;
	private BuildingItemInfo buildPartListAppRegion2;
	private BuildingItemInfo buildPartListAppRegion6;
	public BuildingItemInfo getBuildPartListAppPeriod() {
		return buildPartListAppPeriod;
	}
	public void setBuildPartListAppPeriod(BuildingItemInfo buildPartListAppPeriod) {
		this.buildPartListAppPeriod = buildPartListAppPeriod;
	}
	public BuildingItemInfo getBuildPartListAppRegion1() {
		return buildPartListAppRegion1;
	}
	public void setBuildPartListAppRegion1(BuildingItemInfo buildPartListAppRegion1) {
		this.buildPartListAppRegion1 = buildPartListAppRegion1;
	}
	public BuildingItemInfo getBuildPartListAppRegion2() {
		return buildPartListAppRegion2;
	}
	public void setBuildPartListAppRegion2(BuildingItemInfo buildPartListAppRegion2) {
		this.buildPartListAppRegion2 = buildPartListAppRegion2;
	}
	public BuildingItemInfo getBuildPartListAppRegion6() {
		return buildPartListAppRegion6;
	}
	public void setBuildPartListAppRegion6(BuildingItemInfo buildPartListAppRegion6) {
		this.buildPartListAppRegion6 = buildPartListAppRegion6;
	}
	
	

}
