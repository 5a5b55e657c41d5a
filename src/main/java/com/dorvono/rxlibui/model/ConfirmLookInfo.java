/*
 * Serializable record of string identifiers, names, phone numbers and times, with getters and
 * setters and a list of ChanceItem levels. Two lookups, getType and getF_BuildingKid, turn a null
 * field into an empty string and store it back, so they never return null. The class has two
 * separate fields, type and Type, because Java names are case-sensitive. getJumpType reads the
 * lowercase one, while getType and setType use the uppercase one.
 */
package com.dorvono.rxlibui.model;

import java.io.Serializable;
import java.util.List;

public class ConfirmLookInfo implements Serializable{

	/**
	 * serialVersionUID : -6416855300639574091L
	 */
	private static final long serialVersionUID = -6416855300639574091L;
	private String Kid;
	private String F_Name;
	private String F_Phone;
	private String RecommendName;
	private String RecommendPhone;
	private String F_WeiXinAddTime;
	private String ConsultantKid;

	private String F_BuildingKid;
	private String F_WeiXinCustomerKid;
	private String F_WeiXinBrokerKid;
	private String waitKid;
	/**
	 * This lowercase field and value are read by getJumpType and getValue, and this class declares
	 * no setter for either.
	 */
	private String type;
	private String value;
	private String reqTime;
	private String ConsultantName;
	private boolean F_IsChannelDefine;
	private String F_BrokerCompanyName;

	/**
	 * Returns the lowercase type field as it is, possibly null; unlike getType, it does not
	 * substitute an empty string.
	 */
	public String getJumpType(){
		return type;
	}

	public String getValue(){
		return value;
	}

	public String getConsultantKid() {
		return ConsultantKid;
	}

	public void setConsultantKid(String consultantKid) {
		ConsultantKid = consultantKid;
	}

	public String getF_BrokerCompanyName() {
		return F_BrokerCompanyName;
	}

	public void setF_BrokerCompanyName(String f_BrokerCompanyName) {
		F_BrokerCompanyName = f_BrokerCompanyName;
	}

	public String getConsultantName() {
		return ConsultantName;
	}

	public void setConsultantName(String consultantName) {
		ConsultantName = consultantName;
	}

	public boolean isF_IsChannelDefine() {
		return F_IsChannelDefine;
	}

	public void setF_IsChannelDefine(boolean f_IsChannelDefine) {
		F_IsChannelDefine = f_IsChannelDefine;
	}

	public String getWaitKid() {
		return waitKid;
	}

	public void setWaitKid(String waitKid) {
		this.waitKid = waitKid;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	/**
	 * Static accessor that exposes the serialization version constant declared above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	private String CustomLevelValue;

	public String getCustomLevelValue() {
		return CustomLevelValue;
	}

	public void setCustomLevelValue(String customLevelValue) {
		CustomLevelValue = customLevelValue;
	}

	/**
	 * Level options kept as ChanceItem objects next to the CustomLevelValue string; the setter
	 * stores the caller's list by reference.
	 */
	private List<ChanceItem> CustomLevelItem;

	public List<ChanceItem> getCustomLevelItem() {
		return CustomLevelItem;
	}

	public void setCustomLevelItem(List<ChanceItem> customLevelItem) {
		CustomLevelItem = customLevelItem;
	}

	/**
	 * Replaces a null Type with "" and writes it back, so the field is non-null after the first
	 * call until setType(null) clears it again.
	 */
	public String getType() {
		if(Type == null){
			Type = "";
		}
		return Type;
	}

	public void setType(String type) {
		this.Type = type;
	}
	/**
	 * Declared after its accessors; Java field order does not affect them, and it is distinct from
	 * the lowercase type field.
	 */
	private String Type;

	public String getF_WeiXinCustomerKid() {


		return F_WeiXinCustomerKid;
	}

	public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
		F_WeiXinCustomerKid = f_WeiXinCustomerKid;
	}

	public String getF_WeiXinBrokerKid() {
		return F_WeiXinBrokerKid;
	}

	public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
		F_WeiXinBrokerKid = f_WeiXinBrokerKid;
	}

	/**
	 * Applies the same null-to-empty rule as getType: a null F_BuildingKid becomes "" and stays
	 * stored, so callers never receive null.
	 */
	public String getF_BuildingKid() {
		if(F_BuildingKid == null){
			F_BuildingKid = "";
		}
		return F_BuildingKid;
	}

	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}

	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	public String getF_Name() {
		return F_Name;
	}
	public void setF_Name(String f_Name) {
		F_Name = f_Name;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	public String getRecommendName() {
		return RecommendName;
	}
	public void setRecommendName(String recommendName) {
		RecommendName = recommendName;
	}
	public String getRecommendPhone() {
		return RecommendPhone;
	}
	public void setRecommendPhone(String recommendPhone) {
		RecommendPhone = recommendPhone;
	}
	public String getF_WeiXinAddTime() {
		return F_WeiXinAddTime;
	}
	public void setF_WeiXinAddTime(String f_WeiXinAddTime) {
		F_WeiXinAddTime = f_WeiXinAddTime;
	}

}
