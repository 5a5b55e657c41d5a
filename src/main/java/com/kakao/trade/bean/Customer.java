/*
 * Carries one customer record as a flat set of private fields, each with a plain getter and setter
 * that store and return the value unchanged, with no validation, conversion or cross-field logic.
 * Most ...Kid identifiers are int, Kid is long, and amounts and area are float, while times,
 * colors and remarks are text, so any parsing or formatting happens outside this class. The class
 * is Serializable and no instance field is transient, so every one of them is written out and read
 * back. Nothing is synchronized, so an instance shared across threads needs outside coordination.
 */
package com.kakao.trade.bean;

import java.io.Serializable;

public class Customer implements Serializable {

    /**
     * Java serialization compares this fixed value when reading, so changing it makes instances
     * written earlier fail to load with an InvalidClassException, while keeping it lets fields be
     * added or removed, with missing ones left at their defaults.
     */
    private static final long serialVersionUID = 4303134079600951213L;
    /**
     * Explicitly false, which matches the default; it is the only instance field with an
     * initializer, and its accessors are isListSelected and setListSelected, so bean tools name
     * the property listSelected.
     */
    private boolean isListSelected = false;//是否列表被选中
    /**
     * Read through isIsCanFollow and written through setIsCanFollow, a matching pair that bean
     * tools see as the property isCanFollow.
     */
    private boolean IsCanFollow;
    private boolean F_IsAnewPush;
    /**
     * Times such as this are plain text; nothing in the class checks their format or computes
     * anything from them, including CountdownTime, PushTime and NowTime below.
     */
    private String LastTime;
    private String Day;
    private String TypeName;
    /**
     * Array of text ids that stays null until set and is shared by reference with whoever sets or
     * reads it, as its accessors show.
     */
    private String[] ChanceItemKidList;
    private String F_CustomerFollowTypeName;
    private String F_FollowAdminName;
    /**
     * Primitive fields such as this one default to 0, 0.0f or false, so an unset value looks the
     * same as a real one: getF_OwnAdminKid returns 0 both on a fresh record and after
     * setF_OwnAdminKid(0).
     */
    private int F_OwnAdminKid;
    private String OwnAdminName;
    private String F_Level;
    private float Point;
    private String F_BuildingTitle;// 楼盘名称
    private String F_ConfirmerName;// 新增确认者名称
    private String F_ConfirmTime;// 确认时间
    /**
     * Despite the Is in its name this holds text, and its accessors are getF_IsOutflowTime and
     * setF_IsOutflowTime rather than a boolean is-getter.
     */
    private String F_IsOutflowTime;// 流出时间
    private String F_Title;// 在租
    private String F_AttentionFactorKid;
    private int F_AgeKid;
    private int F_BudgetKid;
    private int F_BuildingKid;
    private int F_DecorationKid;
    /**
     * Unlike most ...Kid fields, which are int, this one is text, as are F_AttentionFactorKid and
     * the three F_WeiXin...Kid fields.
     */
    private String F_EditAdminKid;
    private String F_EditTime;
    private int F_FloorNeedKid;
    private int F_HouseAreaKid;
    private int F_HousePurposeKid;
    private int F_IndustryKid;
    private int F_LiveAreaKid;
    private String F_Purpose;
    private String F_ProcessText;
    private String CountdownTime;
    private boolean F_IsConfirm;// 是否需要确认
    private int F_RegisterAdminKid;
    private int F_RoomStyleKid;
    private int F_RoomTypeKid;
    private String F_Sex;
    private int F_SourceKid;
    private int F_WorkAreaKid;
    private String F_FollowLastTime;
    private String F_NextFollowLastTime;
    private boolean F_IsNewCustom;
    private String RoomStatus;
    private String F_Number;
    /**
     * A float keeps about seven significant digits, so setF_Area(12345678.9f) stores 12345679.0
     * and small fractions on large values are rounded; the same holds for the price and money
     * fields that follow.
     */
    private float F_Area;
    private float F_AvgPrice;
    private float F_Price;
    private float F_BusinessMoney;
    private float BusinessAvgPrice;
    /**
     * Unlike the float amounts above it, this is held as text, so any arithmetic on it needs
     * parsing first, with null or empty values handled there.
     */
    private String F_EarnestMoney;
    private String F_Time;
    private String F_CustomStatusName;// 客户状态
    private String F_CustomClassName;// 客户等级AAA
    private String F_TypeCode;// 带看状态
    private String F_CustomStatus;// 客户当前状态
    private String LastRemark; // 事件内容
    private String F_PreordainTime; //预约时间
    private String F_BusinessTime; //成交时间
    private String TeamName; // 合作伙伴
    /**
     * A separate field from F_FollowLastTime and F_NextFollowLastTime; setting any one of the
     * three leaves the others unchanged.
     */
    private String FollowLastTime;// 下次回访时间
    private String F_Remark;// 客户说明
    private int F_CustomTypeKid; // 客户类型
    /**
     * Stored exactly as set; nothing here limits it to the values its comment lists.
     */
    private String Chong; // 是否重复标签（0无1有）

    /**
     * F_Phone, F_Phone2 and F_Phone3 are three independent fields; setting one never fills or
     * clears the others.
     */
    private String F_Phone2;
    private String F_Phone3;
    private int F_ConsultantKid;// 咨询师Kid
    private boolean ConsultantEnabled;//咨询师是否启用
    private String F_AddTime;
    /**
     * The only long field, so its setter accepts any int id by widening without loss, and ids
     * beyond the int range fit only here.
     */
    private long Kid;
    private String F_Phone; //电话
    /**
     * Lower-case like secretkey, customerLevelId and buildingChannelName, so its setter needs
     * this. to reach the field.
     */
    private String message;//反馈
    /**
     * Separate from F_WeiXinIsComeLook; setting one leaves the other unchanged.
     */
    private boolean IsComeLook;

    private String F_FirstComeTime;//到访时间
    private String F_FirstPhoneTime;//接通时间

    private String AreaName;// 意向区域名称

    private String DealStatus;//成交状态

    private String F_FollowLastRemark;
    private String F_PhoneFollowNextDayRemark; //电话跟进通话小结
    private String F_ComeFollowNextDayRemark; //到访跟进备注

    /**
     * Colors are held as text in whatever form the setter receives; nothing here parses or checks
     * them.
     */
    private String F_PhoneFollowNextDayColor; //电话跟进通话小结颜色
    private String F_ComeFollowNextDayColor; //到访到访跟进备注颜色

    private String secretkey;

    private String customerLevelId; //客户等级
    private String buildingChannelName;//楼盘渠道

    private String F_WeiXinBrokerKid;
    private String F_WeiXinCustomerKid;
    private String F_WeiXinAgreementKid;
    private boolean F_WeiXinIsBind;
    private boolean F_WeiXinIsComeLook;
    private String WeiXinBrokerName;

    private String PushTime;
    private String NowTime;
    /**
     * DealStatus, DealStatusColor and DealStatusTxt are set separately, and nothing here keeps
     * them consistent with each other.
     */
    private String DealStatusColor;
    private String DealStatusTxt;


    public String getF_FirstComeTime() {
        return F_FirstComeTime;
    }

    /**
     * Like every String setter here, it stores the argument as given, null and empty included, and
     * the getter hands the same reference back.
     */
    public void setF_FirstComeTime(String f_FirstComeTime) {
        F_FirstComeTime = f_FirstComeTime;
    }

    public String getF_FirstPhoneTime() {
        return F_FirstPhoneTime;
    }

    public void setF_FirstPhoneTime(String f_FirstPhoneTime) {
        F_FirstPhoneTime = f_FirstPhoneTime;
    }

    public String getDealStatus() {
        return DealStatus;
    }

    public void setDealStatus(String dealStatus) {
        DealStatus = dealStatus;
    }

    public String getF_FollowLastRemark() {
        return F_FollowLastRemark;
    }

    public void setF_FollowLastRemark(String f_FollowLastRemark) {
        F_FollowLastRemark = f_FollowLastRemark;
    }

    public String getF_PhoneFollowNextDayRemark() {
        return F_PhoneFollowNextDayRemark;
    }

    public void setF_PhoneFollowNextDayRemark(String f_PhoneFollowNextDayRemark) {
        F_PhoneFollowNextDayRemark = f_PhoneFollowNextDayRemark;
    }

    public String getF_ComeFollowNextDayRemark() {
        return F_ComeFollowNextDayRemark;
    }

    public void setF_ComeFollowNextDayRemark(String f_ComeFollowNextDayRemark) {
        F_ComeFollowNextDayRemark = f_ComeFollowNextDayRemark;
    }

    public String getF_PhoneFollowNextDayColor() {
        return F_PhoneFollowNextDayColor;
    }

    public void setF_PhoneFollowNextDayColor(String f_PhoneFollowNextDayColor) {
        F_PhoneFollowNextDayColor = f_PhoneFollowNextDayColor;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        // The parameter shadows the field, so this. is what makes the assignment reach the field;
        // without it the parameter would be assigned to itself and the field would stay null.
        this.secretkey = secretkey;
    }

    public String getCustomerLevelId() {
        return customerLevelId;
    }

    public void setCustomerLevelId(String customerLevelId) {
        this.customerLevelId = customerLevelId;
    }

    public String getBuildingChannelName() {
        return buildingChannelName;
    }

    public void setBuildingChannelName(String buildingChannelName) {
        this.buildingChannelName = buildingChannelName;
    }

    public String getF_ComeFollowNextDayColor() {
        return F_ComeFollowNextDayColor;
    }

    public void setF_ComeFollowNextDayColor(String f_ComeFollowNextDayColor) {
        F_ComeFollowNextDayColor = f_ComeFollowNextDayColor;
    }


    public boolean isF_WeiXinIsBind() {
        return F_WeiXinIsBind;
    }

    public void setF_WeiXinIsBind(boolean f_WeiXinIsBind) {
        F_WeiXinIsBind = f_WeiXinIsBind;
    }

    public boolean isF_WeiXinIsComeLook() {
        return F_WeiXinIsComeLook;
    }

    public void setF_WeiXinIsComeLook(boolean f_WeiXinIsComeLook) {
        F_WeiXinIsComeLook = f_WeiXinIsComeLook;
    }

    public String getDealStatusColor() {
        return DealStatusColor;
    }

    public void setDealStatusColor(String dealStatusColor) {
        DealStatusColor = dealStatusColor;
    }

    public String getDealStatusTxt() {
        return DealStatusTxt;
    }

    public void setDealStatusTxt(String dealStatusTxt) {
        DealStatusTxt = dealStatusTxt;
    }

    public boolean isListSelected() {
        return isListSelected;
    }

    public void setListSelected(boolean listSelected) {
        isListSelected = listSelected;
    }

    public boolean isIsCanFollow() {
        return IsCanFollow;
    }

    public void setIsCanFollow(boolean isCanFollow) {
        IsCanFollow = isCanFollow;
    }

    public boolean isF_IsAnewPush() {
        return F_IsAnewPush;
    }

    public void setF_IsAnewPush(boolean f_IsAnewPush) {
        F_IsAnewPush = f_IsAnewPush;
    }

    /**
     * Static, so it reads the class constant rather than instance state and returns the same value
     * for every record; Java serialization uses the field itself, not this method.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    /**
     * Returns the stored array itself, not a copy, so changing an element through the result
     * changes this record too.
     */
    public String[] getChanceItemKidList() {
        return ChanceItemKidList;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * here.
     */
    public void setChanceItemKidList(String[] chanceItemKidList) {
        ChanceItemKidList = chanceItemKidList;
    }

    public String getF_CustomerFollowTypeName() {
        return F_CustomerFollowTypeName;
    }

    public void setF_CustomerFollowTypeName(String f_CustomerFollowTypeName) {
        F_CustomerFollowTypeName = f_CustomerFollowTypeName;
    }

    public String getF_FollowAdminName() {
        return F_FollowAdminName;
    }

    public void setF_FollowAdminName(String f_FollowAdminName) {
        F_FollowAdminName = f_FollowAdminName;
    }

    public int getF_OwnAdminKid() {
        return F_OwnAdminKid;
    }

    public void setF_OwnAdminKid(int f_OwnAdminKid) {
        F_OwnAdminKid = f_OwnAdminKid;
    }

    public String getOwnAdminName() {
        return OwnAdminName;
    }

    public void setOwnAdminName(String ownAdminName) {
        OwnAdminName = ownAdminName;
    }

    public String getF_Level() {
        return F_Level;
    }

    public void setF_Level(String f_Level) {
        F_Level = f_Level;
    }

    public float getPoint() {
        return Point;
    }

    public void setPoint(float point) {
        Point = point;
    }

    public String getF_BuildingTitle() {
        return F_BuildingTitle;
    }

    public void setF_BuildingTitle(String f_BuildingTitle) {
        F_BuildingTitle = f_BuildingTitle;
    }

    public String getF_ConfirmerName() {
        return F_ConfirmerName;
    }

    public void setF_ConfirmerName(String f_ConfirmerName) {
        F_ConfirmerName = f_ConfirmerName;
    }

    public String getF_ConfirmTime() {
        return F_ConfirmTime;
    }

    public void setF_ConfirmTime(String f_ConfirmTime) {
        F_ConfirmTime = f_ConfirmTime;
    }

    public String getF_IsOutflowTime() {
        return F_IsOutflowTime;
    }

    public void setF_IsOutflowTime(String f_IsOutflowTime) {
        F_IsOutflowTime = f_IsOutflowTime;
    }

    public String getF_ProcessText() {
        return F_ProcessText;
    }

    public void setF_ProcessText(String f_ProcessText) {
        F_ProcessText = f_ProcessText;
    }

    public String getCountdownTime() {
        return CountdownTime;
    }

    public void setCountdownTime(String countdownTime) {
        CountdownTime = countdownTime;
    }

    public boolean isF_IsConfirm() {
        return F_IsConfirm;
    }

    public void setF_IsConfirm(boolean f_IsConfirm) {
        F_IsConfirm = f_IsConfirm;
    }

    public String getNowTime() {
        return NowTime;
    }

    public void setNowTime(String nowTime) {
        NowTime = nowTime;
    }

    public String getPushTime() {
        return PushTime;
    }

    public void setPushTime(String pushTime) {
        PushTime = pushTime;
    }

    public String getWeiXinBrokerName() {
        return WeiXinBrokerName;
    }

    public void setWeiXinBrokerName(String weiXinBrokerName) {
        WeiXinBrokerName = weiXinBrokerName;
    }

    public String getF_WeiXinBrokerKid() {
        return F_WeiXinBrokerKid;
    }

    public void setF_WeiXinBrokerKid(String f_WeiXinBrokerKid) {
        F_WeiXinBrokerKid = f_WeiXinBrokerKid;
    }

    public String getF_WeiXinCustomerKid() {
        return F_WeiXinCustomerKid;
    }

    public void setF_WeiXinCustomerKid(String f_WeiXinCustomerKid) {
        F_WeiXinCustomerKid = f_WeiXinCustomerKid;
    }

    public String getF_WeiXinAgreementKid() {
        return F_WeiXinAgreementKid;
    }

    public void setF_WeiXinAgreementKid(String f_WeiXinAgreementKid) {
        F_WeiXinAgreementKid = f_WeiXinAgreementKid;
    }

    public String getF_Title() {
        return F_Title;
    }

    public void setF_Title(String f_Title) {
        F_Title = f_Title;
    }

    public String getF_AttentionFactorKid() {
        return F_AttentionFactorKid;
    }

    public void setF_AttentionFactorKid(String f_AttentionFactorKid) {
        F_AttentionFactorKid = f_AttentionFactorKid;
    }

    public int getF_AgeKid() {
        return F_AgeKid;
    }

    public void setF_AgeKid(int f_AgeKid) {
        F_AgeKid = f_AgeKid;
    }

    public int getF_BudgetKid() {
        return F_BudgetKid;
    }

    public void setF_BudgetKid(int f_BudgetKid) {
        F_BudgetKid = f_BudgetKid;
    }

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public int getF_DecorationKid() {
        return F_DecorationKid;
    }

    public void setF_DecorationKid(int f_DecorationKid) {
        F_DecorationKid = f_DecorationKid;
    }

    public String getF_EditAdminKid() {
        return F_EditAdminKid;
    }

    public void setF_EditAdminKid(String f_EditAdminKid) {
        F_EditAdminKid = f_EditAdminKid;
    }

    public String getF_EditTime() {
        return F_EditTime;
    }

    public void setF_EditTime(String f_EditTime) {
        F_EditTime = f_EditTime;
    }

    public int getF_FloorNeedKid() {
        return F_FloorNeedKid;
    }

    public void setF_FloorNeedKid(int f_FloorNeedKid) {
        F_FloorNeedKid = f_FloorNeedKid;
    }

    public int getF_HouseAreaKid() {
        return F_HouseAreaKid;
    }

    public void setF_HouseAreaKid(int f_HouseAreaKid) {
        F_HouseAreaKid = f_HouseAreaKid;
    }

    public int getF_HousePurposeKid() {
        return F_HousePurposeKid;
    }

    public void setF_HousePurposeKid(int f_HousePurposeKid) {
        F_HousePurposeKid = f_HousePurposeKid;
    }

    public int getF_IndustryKid() {
        return F_IndustryKid;
    }

    public void setF_IndustryKid(int f_IndustryKid) {
        F_IndustryKid = f_IndustryKid;
    }

    public int getF_LiveAreaKid() {
        return F_LiveAreaKid;
    }

    public void setF_LiveAreaKid(int f_LiveAreaKid) {
        F_LiveAreaKid = f_LiveAreaKid;
    }

    public String getF_Purpose() {
        return F_Purpose;
    }

    public void setF_Purpose(String f_Purpose) {
        F_Purpose = f_Purpose;
    }

    public int getF_RegisterAdminKid() {
        return F_RegisterAdminKid;
    }

    public void setF_RegisterAdminKid(int f_RegisterAdminKid) {
        F_RegisterAdminKid = f_RegisterAdminKid;
    }

    public int getF_RoomStyleKid() {
        return F_RoomStyleKid;
    }

    public void setF_RoomStyleKid(int f_RoomStyleKid) {
        F_RoomStyleKid = f_RoomStyleKid;
    }

    public int getF_RoomTypeKid() {
        return F_RoomTypeKid;
    }

    public void setF_RoomTypeKid(int f_RoomTypeKid) {
        F_RoomTypeKid = f_RoomTypeKid;
    }

    public String getF_Sex() {
        return F_Sex;
    }

    public void setF_Sex(String f_Sex) {
        F_Sex = f_Sex;
    }

    public int getF_SourceKid() {
        return F_SourceKid;
    }

    public void setF_SourceKid(int f_SourceKid) {
        F_SourceKid = f_SourceKid;
    }

    public int getF_WorkAreaKid() {
        return F_WorkAreaKid;
    }

    public void setF_WorkAreaKid(int f_WorkAreaKid) {
        F_WorkAreaKid = f_WorkAreaKid;
    }

    public String getF_FollowLastTime() {
        return F_FollowLastTime;
    }

    public void setF_FollowLastTime(String f_FollowLastTime) {
        F_FollowLastTime = f_FollowLastTime;
    }

    public String getF_NextFollowLastTime() {
        return F_NextFollowLastTime;
    }

    public void setF_NextFollowLastTime(String f_NextFollowLastTime) {
        F_NextFollowLastTime = f_NextFollowLastTime;
    }

    public boolean isF_IsNewCustom() {
        return F_IsNewCustom;
    }

    public void setF_IsNewCustom(boolean f_IsNewCustom) {
        F_IsNewCustom = f_IsNewCustom;
    }

    public String getRoomStatus() {
        return RoomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        RoomStatus = roomStatus;
    }

    public String getF_Number() {
        return F_Number;
    }

    public void setF_Number(String f_Number) {
        F_Number = f_Number;
    }

    public float getF_Area() {
        return F_Area;
    }

    public void setF_Area(float f_Area) {
        F_Area = f_Area;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public float getF_AvgPrice() {
        return F_AvgPrice;
    }

    public void setF_AvgPrice(float f_AvgPrice) {
        F_AvgPrice = f_AvgPrice;
    }

    public float getF_Price() {
        return F_Price;
    }

    public void setF_Price(float f_Price) {
        F_Price = f_Price;
    }

    public float getF_BusinessMoney() {
        return F_BusinessMoney;
    }

    public void setF_BusinessMoney(float f_BusinessMoney) {
        F_BusinessMoney = f_BusinessMoney;
    }

    public float getBusinessAvgPrice() {
        return BusinessAvgPrice;
    }

    public void setBusinessAvgPrice(float businessAvgPrice) {
        BusinessAvgPrice = businessAvgPrice;
    }

    public String getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(String f_EarnestMoney) {
        F_EarnestMoney = f_EarnestMoney;
    }

    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String f_Time) {
        F_Time = f_Time;
    }

    public String getF_CustomStatusName() {
        return F_CustomStatusName;
    }

    public void setF_CustomStatusName(String f_CustomStatusName) {
        F_CustomStatusName = f_CustomStatusName;
    }

    public String getF_CustomClassName() {
        return F_CustomClassName;
    }

    public void setF_CustomClassName(String f_CustomClassName) {
        F_CustomClassName = f_CustomClassName;
    }

    public String getF_TypeCode() {
        return F_TypeCode;
    }

    public void setF_TypeCode(String f_TypeCode) {
        F_TypeCode = f_TypeCode;
    }


    public String getF_CustomStatus() {
        return F_CustomStatus;
    }

    public void setF_CustomStatus(String f_CustomStatus) {
        F_CustomStatus = f_CustomStatus;
    }

    public String getLastRemark() {
        return LastRemark;
    }

    public void setLastRemark(String lastRemark) {
        LastRemark = lastRemark;
    }

    public String getF_PreordainTime() {
        return F_PreordainTime;
    }

    public void setF_PreordainTime(String f_PreordainTime) {
        F_PreordainTime = f_PreordainTime;
    }

    public String getF_BusinessTime() {
        return F_BusinessTime;
    }

    public void setF_BusinessTime(String f_BusinessTime) {
        F_BusinessTime = f_BusinessTime;
    }


    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }


    public String getFollowLastTime() {
        return FollowLastTime;
    }

    public void setFollowLastTime(String followLastTime) {
        FollowLastTime = followLastTime;
    }


    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }

    public int getF_CustomTypeKid() {
        return F_CustomTypeKid;
    }

    public void setF_CustomTypeKid(int f_CustomTypeKid) {
        F_CustomTypeKid = f_CustomTypeKid;
    }

    public String getChong() {
        return Chong;
    }

    public void setChong(String chong) {
        Chong = chong;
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

    public int getF_ConsultantKid() {
        return F_ConsultantKid;
    }

    public void setF_ConsultantKid(int f_ConsultantKid) {
        F_ConsultantKid = f_ConsultantKid;
    }

    public String getF_AddTime() {
        return F_AddTime;
    }

    public void setF_AddTime(String f_AddTime) {
        F_AddTime = f_AddTime;
    }

    public long getKid() {
        return Kid;
    }

    public void setKid(long kid) {
        Kid = kid;
    }

    public String getF_Phone() {
        return F_Phone;
    }

    public void setF_Phone(String f_Phone) {
        F_Phone = f_Phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // Same shadowing as in setSecretkey: this. is needed because the parameter is named
        // exactly like the field.
        this.message = message;
    }

    /**
     * Named isComeLook while its setter is setIsComeLook, so bean-style introspection derives the
     * property comeLook from this getter and isComeLook from the setter and does not pair them,
     * leaving one read-only and one write-only property for code that maps properties by name.
     */
    public boolean isComeLook() {
        return IsComeLook;
    }

    public void setIsComeLook(boolean isComeLook) {
        IsComeLook = isComeLook;
    }

    /**
     * A get prefix on a boolean is also accepted by bean conventions, so this pairs with
     * setConsultantEnabled as the property consultantEnabled.
     */
    public boolean getConsultantEnabled() {
        return ConsultantEnabled;
    }

    public void setConsultantEnabled(boolean consultantEnabled) {
        ConsultantEnabled = consultantEnabled;
    }
}
