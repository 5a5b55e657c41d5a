/*
 * Holds one message entry as plain fields with a getter and setter each and no logic or
 * validation, so unset ints read 0 and unset Strings read null. Unlike the dashboard and SMS
 * beans, it does not implement Serializable.
 */
package com.kakao.topsales.bean;

public class MsgNews {


    private String F_Title;
    private String F_SendTime;
    /**
     * The building id is an int here while the customer id is a String, so the two ids need
     * different handling when compared or passed on.
     */
    private int F_BuildingKid;
    private String F_CustomerKid;
    private String F_BuildingTitle;
    private int F_MessageTextKid;//消息数ID
    private int F_FrameworkKid;//=消息数ID+：推选中心置业顾问ID
    private int F_RecKid;

    private int F_SendChannel;//发送方式
    private int F_SendKid;


    /**
     * Kept as an opaque String; nothing here parses it.
     */
    private String F_CallbackParameter;
    private int F_IsAudite;

    private int F_IsRebut; //是否领回： 0 没有  1领回

    /**
     * F_Type (int) and F_TypeCode (String) are separate fields; neither is derived from the other,
     * so both have to be set if both are read.
     */
    private int F_Type;
    private String F_TypeCode;//消息类型
    private String F_Text;

    private String F_Phone;
    private String F_CustomerName;
    private int F_Status;//消息状态0未读 1已读

    /**
     * tranId is the only field without a capitalised or F_ prefixed name; its accessors are
     * getTranId and setTranId.
     */
    private String tranId;

    public int getF_FrameworkKid() {
        return F_FrameworkKid;
    }

    public void setF_FrameworkKid(int f_FrameworkKid) {
        F_FrameworkKid = f_FrameworkKid;
    }

    public int getF_MessageTextKid() {
        return F_MessageTextKid;
    }

    public void setF_MessageTextKid(int f_MessageTextKid) {
        F_MessageTextKid = f_MessageTextKid;
    }

    public int getF_RecKid() {
        return F_RecKid;
    }

    public void setF_RecKid(int f_RecKid) {
        F_RecKid = f_RecKid;
    }

    public int getF_SendChannel() {
        return F_SendChannel;
    }

    public void setF_SendChannel(int f_SendChannel) {
        F_SendChannel = f_SendChannel;
    }

    public int getF_SendKid() {
        return F_SendKid;
    }

    public void setF_SendKid(int f_SendKid) {
        F_SendKid = f_SendKid;
    }

    /**
     * Raw int flag; values other than 0 and 1 are stored and returned unchanged.
     */
    public int getF_IsRebut() {
        return F_IsRebut;
    }

    public void setF_IsRebut(int f_IsRebut) {
        F_IsRebut = f_IsRebut;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        F_Phone = f_Phone;
    }

    public int getF_Type() {
        return F_Type;
    }

    public void setF_Type(int f_Type) {
        F_Type = f_Type;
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

    public int getF_IsAudite() {
        return F_IsAudite;
    }

    public void setF_IsAudite(int f_IsAudite) {
        F_IsAudite = f_IsAudite;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public String getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(String f_CustomerKid) {
        F_CustomerKid = f_CustomerKid;
    }

    public String getF_BuildingTitle() {
        return F_BuildingTitle;
    }

    public void setF_BuildingTitle(String f_BuildingTitle) {
        F_BuildingTitle = f_BuildingTitle;
    }

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    /**
     * Kid is declared further down; inside a method body a field may be referenced before its
     * declaration.
     */
    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getF_TypeCode() {
        return F_TypeCode;
    }

    public void setF_TypeCode(String f_TypeCode) {
        F_TypeCode = f_TypeCode;
    }


    private int Kid;

    public String getF_Text() {
        return F_Text;
    }

    public void setF_Text(String f_Text) {
        F_Text = f_Text;
    }

    public String getF_SendTime() {
        return F_SendTime;
    }

    public void setF_SendTime(String f_SendTime) {
        F_SendTime = f_SendTime;
    }

    /**
     * Returns the raw status; a message never given one reads 0, which by the field's comment
     * means unread.
     */
    public int getF_Status() {
        return F_Status;
    }

    public void setF_Status(int f_Status) {
        F_Status = f_Status;
    }
}
