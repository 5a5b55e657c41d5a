/*
 * Serializable holder for one customer entry: eleven instance fields, each with a getter returning
 * it and a setter storing the argument unchanged, with no validation and no derived values.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

public class SelectCustomerInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream identity stable across recompiles; changing it
	 * makes earlier serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7374542946227892202L;
	private String F_Remark;
	private String BrokerName;
	/**
	 * Kid is an int defaulting to 0, while F_AddAdminKid is a String defaulting to null, so the
	 * two ids need different unset checks.
	 */
	private int Kid;
	private String F_Title;
	/**
	 * The three phone fields are independent; nothing fills F_Phone2 or F_Phone3 from F_Phone or
	 * rejects duplicates among them.
	 */
	private String F_Phone;
	private String F_Phone2;
	private String F_Phone3;
	private String DealStatusText;
	private String F_AddAdminKid;
	private String F_Sex;
	private String IDCardNo;
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public String getF_Title() {
		return F_Title;
	}
	public void setF_Title(String f_Title) {
		F_Title = f_Title;
	}
	public String getBrokerName() {
		return BrokerName;
	}
	public void setBrokerName(String brokerName) {
		BrokerName = brokerName;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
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
	public String getDealStatusText() {
		return DealStatusText;
	}
	public void setDealStatusText(String dealStatusText) {
		DealStatusText = dealStatusText;
	}
	public String getF_AddAdminKid() {
		return F_AddAdminKid;
	}
	public void setF_AddAdminKid(String f_AddAdminKid) {
		F_AddAdminKid = f_AddAdminKid;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getIDCardNo() {
		return IDCardNo;
	}
	public void setIDCardNo(String iDCardNo) {
		IDCardNo = iDCardNo;
	}
	
}
