/*
 * Serializable holder for one record in which all 23 fields are Strings, ids, flags and times
 * included. Each setter stores its argument unchanged and each getter returns it, with no parsing,
 * validation or defaults, so every unset field reads as null.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

public class TopBrokerAuditBean implements Serializable{
	
	private String F_Pass;
	private String F_ApplyType; // 申请类型
	private String F_ApplyTypeName; // 申请类型描述
	private String F_AuditResult; // 业主审查结果
	private String F_BuildingKid; // 楼盘Kid
	private String F_BuildingTitle; // 楼盘名称
	private String F_CallbackParameter; // 回查参数
	private String F_CustomerName; // 客户名称
	private String F_FrameworkKid; // 框架ID
	/**
	 * F_IsAudite and F_IsRebut are text, not booleans, so a check on them is a string comparison
	 * and must allow for null.
	 */
	private String F_IsAudite; // 是否已进行客户申请
	private String F_IsRebut; // 是否被驳回
	private String F_MessageTextKid;
	private String F_Phone; // 电话号码
	private String F_RecKid; // 关联框架ID
	private String F_Room; // 房间号
	private String F_SendChannel; // 发送渠道
	private String F_SendKid; // 发送人
	/**
	 * The send time is text with no parsing here, so sorting by it orders strings.
	 */
	private String F_SendTime; // 发送消息时间
	private String F_Sex; // 性别
	private String F_Status;
	private String F_Type; // 推送消息类型
	private String F_TypeCode;
	private String Kid;
	
	
	public String getF_Pass() {
		return F_Pass;
	}
	public void setF_Pass(String f_Pass) {
		F_Pass = f_Pass;
	}
	public String getF_ApplyType() {
		return F_ApplyType;
	}
	public void setF_ApplyType(String f_ApplyType) {
		F_ApplyType = f_ApplyType;
	}
	public String getF_ApplyTypeName() {
		return F_ApplyTypeName;
	}
	public void setF_ApplyTypeName(String f_ApplyTypeName) {
		F_ApplyTypeName = f_ApplyTypeName;
	}
	public String getF_AuditResult() {
		return F_AuditResult;
	}
	public void setF_AuditResult(String f_AuditResult) {
		F_AuditResult = f_AuditResult;
	}
	public String getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(String f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public String getF_BuildingTitle() {
		return F_BuildingTitle;
	}
	public void setF_BuildingTitle(String f_BuildingTitle) {
		F_BuildingTitle = f_BuildingTitle;
	}
	public String getF_CallbackParameter() {
		return F_CallbackParameter;
	}
	public void setF_CallbackParameter(String f_CallbackParameter) {
		F_CallbackParameter = f_CallbackParameter;
	}
	public String getF_CustomerName() {
		return F_CustomerName;
	}
	public void setF_CustomerName(String f_CustomerName) {
		F_CustomerName = f_CustomerName;
	}
	public String getF_FrameworkKid() {
		return F_FrameworkKid;
	}
	public void setF_FrameworkKid(String f_FrameworkKid) {
		F_FrameworkKid = f_FrameworkKid;
	}
	public String getF_IsAudite() {
		return F_IsAudite;
	}
	public void setF_IsAudite(String f_IsAudite) {
		F_IsAudite = f_IsAudite;
	}
	public String getF_IsRebut() {
		return F_IsRebut;
	}
	public void setF_IsRebut(String f_IsRebut) {
		F_IsRebut = f_IsRebut;
	}
	public String getF_MessageTextKid() {
		return F_MessageTextKid;
	}
	public void setF_MessageTextKid(String f_MessageTextKid) {
		F_MessageTextKid = f_MessageTextKid;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	public String getF_RecKid() {
		return F_RecKid;
	}
	public void setF_RecKid(String f_RecKid) {
		F_RecKid = f_RecKid;
	}
	public String getF_Room() {
		return F_Room;
	}
	public void setF_Room(String f_Room) {
		F_Room = f_Room;
	}
	public String getF_SendChannel() {
		return F_SendChannel;
	}
	public void setF_SendChannel(String f_SendChannel) {
		F_SendChannel = f_SendChannel;
	}
	public String getF_SendKid() {
		return F_SendKid;
	}
	public void setF_SendKid(String f_SendKid) {
		F_SendKid = f_SendKid;
	}
	public String getF_SendTime() {
		return F_SendTime;
	}
	public void setF_SendTime(String f_SendTime) {
		F_SendTime = f_SendTime;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getF_Status() {
		return F_Status;
	}
	/**
	 * Any text is accepted; the class defines no set of allowed status values.
	 */
	public void setF_Status(String f_Status) {
		F_Status = f_Status;
	}
	public String getF_Type() {
		return F_Type;
	}
	public void setF_Type(String f_Type) {
		F_Type = f_Type;
	}
	/**
	 * F_TypeCode and F_Type are stored separately, so setting one does not change the other.
	 */
	public String getF_TypeCode() {
		return F_TypeCode;
	}
	public void setF_TypeCode(String f_TypeCode) {
		F_TypeCode = f_TypeCode;
	}
	public String getKid() {
		return Kid;
	}
	public void setKid(String kid) {
		Kid = kid;
	}
	
}
