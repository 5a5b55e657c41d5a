/*
 * Serializable holder for one detail record, with flat fields plus two nested lists, one of
 * PropertyTypeInfo and one of RefuseImage, both element types themselves Serializable. Each setter
 * stores its argument unchanged and each getter returns the stored value, so there is no
 * validation and no field is derived from another. Lists are stored and returned by reference, so
 * changes made through a getter show up in this object. Unset numbers read as 0 and unset strings
 * and lists as null.
 */
package com.kakao.trade.bean;

import java.io.Serializable;
import java.util.List;

public class TodoDetail implements Serializable{
	
	/**
	 * Times, CheckTime included, are held as text exactly as set; nothing here parses them, so
	 * comparing two of them is plain string comparison.
	 */
	private String F_HandleTime;
	private String F_AddTime;
	/**
	 * F_Area is a double, so an unset area reads as 0.0, the same as an explicit zero.
	 */
	private double F_Area;
	private String F_BrokerCompanyName;
	private String F_LookImg;
	private String F_RefuseCheckRemark;
	/**
	 * F_BuildingKid is an int here but a String in TopBrokerAuditBean, so moving a value between
	 * them needs a conversion such as Integer.parseInt, which throws NumberFormatException on
	 * non-numeric text.
	 */
	private int F_BuildingKid;
	private double F_Brokerage;
	/**
	 * Null until setF_BuildingTypeList is called; it is not created empty, so callers iterating it
	 * must check for null.
	 */
	private List<PropertyTypeInfo> F_BuildingTypeList;
	/**
	 * An int rather than a boolean, so any int value is accepted and an unset value reads as 0.
	 */
	private int F_IsTastePass;
	/**
	 * F_Money, F_MoneyAward and F_MoneyAward_Reckon are text, while F_Brokerage and
	 * F_Brokerage_Reckon are doubles; arithmetic on the text fields needs parsing first.
	 */
	private String F_Money;
	private String F_MoneyAward_Reckon;
	private String BrokerPhone;
	private String BuildingName;
	private int Kid;
	private String CheckName;
	/**
	 * F_OwnerKid is a String while Kid and F_CustomerKid are ints, so an unset owner id reads as
	 * null but unset int ids read as 0.
	 */
	private String F_OwnerKid;
	private String F_MoneyAward;
	private String F_CheckRemark;
	private String OwnerName;
	private String CheckTime;
	private String BrokerName;
	private String F_BuildingTypeName;
	private String F_Remark;
	private String F_ThumbLookImg;
	private String CustomerName;
	private String F_Sex;
	private String F_ApplyType;
	/**
	 * F_Phone, F_Phone2 and F_Phone3 are independent; nothing copies between them or drops
	 * duplicates.
	 */
	private String F_Phone2;
	private String F_Phone3;
	private String F_ContractId;
	/**
	 * F_Pass is a String while F_PassType is an int; the setters do not keep the two consistent
	 * with each other.
	 */
	private String F_Pass;
	private int F_PassType;
	/**
	 * Stored as one string; no splitting into separate names happens here.
	 */
	private String F_MultiSaleManager; // 多个业务员
	private String F_Phone;
	private String F_TastePassRemark;
	private String F_PassRemark;
	private String F_Room;
	private int F_CustomerKid;
	private double F_Brokerage_Reckon;
	/**
	 * F_BuildingTypeKid, F_BuildingTypeName and F_BuildingTypeList are set separately, so setting
	 * one leaves the others untouched and they can disagree.
	 */
	private int F_BuildingTypeKid;
	/**
	 * Also null until set; its elements are Serializable, so the list serializes with this object
	 * as long as the list implementation is serializable, as ArrayList is.
	 */
	private List<RefuseImage> fileList;    // 图片列表
	
	
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public String getBuildingName() {
		return BuildingName;
	}
	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}
	public String getF_ContractId() {
		return F_ContractId;
	}
	public void setF_ContractId(String f_ContractId) {
		F_ContractId = f_ContractId;
	}
	public String getF_ApplyType() {
		return F_ApplyType;
	}
	public void setF_ApplyType(String f_ApplyType) {
		F_ApplyType = f_ApplyType;
	}
	public String getF_Pass() {
		return F_Pass;
	}
	public void setF_Pass(String f_Pass) {
		F_Pass = f_Pass;
	}
	public int getF_PassType() {
		return F_PassType;
	}
	public void setF_PassType(int f_PassType) {
		F_PassType = f_PassType;
	}
	public String getF_HandleTime() {
		return F_HandleTime;
	}
	public void setF_HandleTime(String f_HandleTime) {
		F_HandleTime = f_HandleTime;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public String getF_Room() {
		return F_Room;
	}
	public void setF_Room(String f_Room) {
		F_Room = f_Room;
	}
	public String getF_Money() {
		return F_Money;
	}
	public void setF_Money(String f_Money) {
		F_Money = f_Money;
	}
	public String getF_CheckRemark() {
		return F_CheckRemark;
	}
	public void setF_CheckRemark(String f_CheckRemark) {
		F_CheckRemark = f_CheckRemark;
	}
	public String getF_RefuseCheckRemark() {
		return F_RefuseCheckRemark;
	}
	public void setF_RefuseCheckRemark(String f_RefuseCheckRemark) {
		F_RefuseCheckRemark = f_RefuseCheckRemark;
	}
	public String getCheckName() {
		return CheckName;
	}
	public void setCheckName(String checkName) {
		CheckName = checkName;
	}
	public String getCheckTime() {
		return CheckTime;
	}
	public void setCheckTime(String checkTime) {
		CheckTime = checkTime;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	public String getF_LookImg() {
		return F_LookImg;
	}
	public void setF_LookImg(String f_LookImg) {
		F_LookImg = f_LookImg;
	}
	public String getF_ThumbLookImg() {
		return F_ThumbLookImg;
	}
	public void setF_ThumbLookImg(String f_ThumbLookImg) {
		F_ThumbLookImg = f_ThumbLookImg;
	}
	public String getF_MultiSaleManager() {
		return F_MultiSaleManager;
	}
	public void setF_MultiSaleManager(String f_MultiSaleManager) {
		F_MultiSaleManager = f_MultiSaleManager;
	}
	public String getF_MoneyAward_Reckon() {
		return F_MoneyAward_Reckon;
	}
	public void setF_MoneyAward_Reckon(String f_MoneyAward_Reckon) {
		F_MoneyAward_Reckon = f_MoneyAward_Reckon;
	}
	public String getF_MoneyAward() {
		return F_MoneyAward;
	}
	public void setF_MoneyAward(String f_MoneyAward) {
		F_MoneyAward = f_MoneyAward;
	}
	public String getF_PassRemark() {
		return F_PassRemark;
	}
	public void setF_PassRemark(String f_PassRemark) {
		F_PassRemark = f_PassRemark;
	}
	public String getF_Phone2() {
		return F_Phone2;
	}
	public void setF_Phone2(String f_Phone2) {
		F_Phone2 = f_Phone2;
	}
	public String getF_Phone3() {
		return F_Phone3;
	}
	public void setF_Phone3(String f_Phone3) {
		F_Phone3 = f_Phone3;
	}
	public String getF_OwnerKid() {
		return F_OwnerKid;
	}
	public void setF_OwnerKid(String f_OwnerKid) {
		F_OwnerKid = f_OwnerKid;
	}
	public int getF_CustomerKid() {
		return F_CustomerKid;
	}
	public void setF_CustomerKid(int f_CustomerKid) {
		F_CustomerKid = f_CustomerKid;
	}
	public double getF_Brokerage() {
		return F_Brokerage;
	}
	public void setF_Brokerage(double f_Brokerage) {
		F_Brokerage = f_Brokerage;
	}
	public double getF_Brokerage_Reckon() {
		return F_Brokerage_Reckon;
	}
	public void setF_Brokerage_Reckon(double f_Brokerage_Reckon) {
		F_Brokerage_Reckon = f_Brokerage_Reckon;
	}
	public double getF_Area() {
		return F_Area;
	}
	public void setF_Area(double f_Area) {
		F_Area = f_Area;
	}
	public int getF_IsTastePass() {
		return F_IsTastePass;
	}
	public void setF_IsTastePass(int f_IsTastePass) {
		F_IsTastePass = f_IsTastePass;
	}
	public String getF_TastePassRemark() {
		return F_TastePassRemark;
	}
	public void setF_TastePassRemark(String f_TastePassRemark) {
		F_TastePassRemark = f_TastePassRemark;
	}
	public String getF_BrokerCompanyName() {
		return F_BrokerCompanyName;
	}
	public void setF_BrokerCompanyName(String f_BrokerCompanyName) {
		F_BrokerCompanyName = f_BrokerCompanyName;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this object.
	 */
	public List<PropertyTypeInfo> getF_BuildingTypeList() {
		return F_BuildingTypeList;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are seen
	 * here too.
	 */
	public void setF_BuildingTypeList(List<PropertyTypeInfo> f_BuildingTypeList) {
		F_BuildingTypeList = f_BuildingTypeList;
	}
	public int getF_BuildingTypeKid() {
		return F_BuildingTypeKid;
	}
	public void setF_BuildingTypeKid(int f_BuildingTypeKid) {
		F_BuildingTypeKid = f_BuildingTypeKid;
	}
	public String getF_BuildingTypeName() {
		return F_BuildingTypeName;
	}
	public void setF_BuildingTypeName(String f_BuildingTypeName) {
		F_BuildingTypeName = f_BuildingTypeName;
	}
	public String getOwnerName() {
		return OwnerName;
	}
	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}
	public String getBrokerPhone() {
		return BrokerPhone;
	}
	public void setBrokerPhone(String brokerPhone) {
		BrokerPhone = brokerPhone;
	}
	/**
	 * Same sharing as getF_BuildingTypeList: the returned list is the field itself.
	 */
	public List<RefuseImage> getFileList() {
		return fileList;
	}
	/**
	 * Stores the reference as given; passing null clears the field.
	 */
	public void setFileList(List<RefuseImage> fileList) {
		this.fileList = fileList;
	}
	
}
