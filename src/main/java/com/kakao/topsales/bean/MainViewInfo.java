/*
 * Carries one snapshot of dashboard figures as plain fields: running totals, today's figures,
 * pending and unread counters, and a few definition, validity and sign flags. Nothing is computed
 * or checked here; every accessor reads or writes exactly one field, so each value is whatever was
 * last set, and unset fields keep Java defaults (0, 0.0, false or null). It implements
 * Serializable, so a whole snapshot can be written with Java serialization as one object.
 */
package com.kakao.topsales.bean;

import java.io.Serializable;

public class MainViewInfo implements Serializable {

    /**
     * Cumulative totals; the counts are ints that start at 0, while the business and preordain
     * money amounts are Strings, so they stay null until set and hold whatever text the setter was
     * given.
     */
    private int AllCount;
    private int AllBusinessCount;
    private String AllBusinessMoney;
    private String AllPreordainMoney;
    private int AllAgainCome;
    private int AllWeiXinCount;
    private int AllTicketCount;
    private int AllIntentComeCount;
    private int AllIntentPhoneCount;
    /**
     * AllCustomerCount is a String, unlike the other counts, so a caller needing a number has to
     * parse it and handle null.
     */
    private String AllCustomerCount;

    /**
     * UnReadSmsPushCount below is public, so it can be read or written directly as well as through
     * its accessors; both paths reach the same field.
     */
    private int UnAllocationIntentCount;
    private int WeiXinCustomerCount;  //意向微信（企业号）
    public int UnReadSmsPushCount;// 未读短信数
    private int UnConfirmed;// 未接电话、未上传录音
    /**
     * The accessors keep the F_ prefix in their names: isF_IsRealTime, getF_ReturnMoney,
     * getF_WeiXinCount.
     */
    private boolean F_IsRealTime;
    private int UpToNowAllBusinessCount;//累计成交次数
    /**
     * F_ReturnMoney and TodayReservationArea are floats, giving about 7 significant digits;
     * setting 12345678.9 reads back as 12345679.
     */
    private float F_ReturnMoney;//累计返佣金额
    private float TodayReservationArea;//今日预约面积
    private int TodayCheckfundsCount;//今日验资次数
    private int TodayTicketCount;//今日订房次数
    private int TodayIntentPhoneCount;//今日意向电话次数
    private int TodayIntentComeCount;//今日意向到访户数
    private int F_WeiXinCount;  //微信关注户数
    /**
     * myPoint and toDayPoint are independent ints; nothing here adds today's points into the
     * total.
     */
    private int myPoint;
    private int toDayPoint;//今日积分


    /**
     * AllBusinessMoneyNew and UnitAllBusinessMoney sit beside AllBusinessMoney as separate
     * Strings; none is derived from another here, so each has to be set on its own.
     */
    private String AllBusinessMoneyNew;
    private String UnitAllBusinessMoney;

    /**
     * AllCheckfundsCount is public, like UnReadSmsPushCount, ScheduleCountProcessed and
     * UnconfirmedApply; since their setters only assign, a direct write has the same effect as
     * calling the setter.
     */
    public int AllCheckfundsCount;
    private float TodayBusinessArea;
    private int TodayBusinessCount;
    /**
     * TodayBusinessMoney is a double while the cumulative money fields are Strings, so comparing
     * today's amount with the totals needs parsing first.
     */
    private double TodayBusinessMoney;
    private int TodayPreordainCount;
    private int TodayReservationCount;
    private int NaturalComeCount;
    private int WithLookCount;
    /**
     * ScheduleCountProcessed and ScheduleCount are set separately; nothing here keeps the
     * processed count at or below ScheduleCount.
     */
    public int ScheduleCountProcessed;
    private int ScheduleCount;

    private int WeiXinCustomerCountAll;//关注微信（企业号)
    public int UnconfirmedApply;//待审次数

    private int UnConfirmedAll;
    private int AllEffectiveCount;
    private int AllRecommendCount;
    /**
     * IsDefine is the field behind isDefine(), isIsDefine(), setDefine() and setIsDefine();
     * DefineTime backs getDefineTime() and setDefineTime().
     */
    private boolean IsDefine;
    private String DefineTime;
    private String InvaildMsg;
    /**
     * IsValid is read by both isValid() and isIsValid() and written by setIsValid().
     */
    private boolean IsValid;
    private int DayOfFirstCome;
    private int ToFollowUpCustomerCount;
    private int AllPreordainCount;
    private int AllCustomerWaitCount;
    private int AllCustomerWaitOutFllowCount;

    /**
     * Java field names are case-sensitive, so these are separate from IsDefine and DefineTime;
     * isDefine() and getDefineTime() read the capitalised fields, not these.
     */
    private boolean isDefine;
    private String defineTime;

    private int defineCountTime;

    /**
     * IsSign is read by isSign() and written by setIsSign().
     */
    private boolean IsSign;
    private int todoCount;


    private int BrokerApplyUnAuditCount;//消息列表 申请待批的条数
    private int iscomelook;//1:显示首次到访和注 册会员(str:首次注册会员) 0:不显示

    /**
     * Returns the raw int with no check, so values other than the 1 and 0 described on the field
     * pass through unchanged.
     */
    public int getIscomelook() {
        return iscomelook;
    }

    public void setIscomelook(int iscomelook) {
        this.iscomelook = iscomelook;
    }

    public int getBrokerApplyUnAuditCount() {
        return BrokerApplyUnAuditCount;
    }

    public void setBrokerApplyUnAuditCount(int brokerApplyUnAuditCount) {
        BrokerApplyUnAuditCount = brokerApplyUnAuditCount;
    }

    public int getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(int todoCount) {
        this.todoCount = todoCount;
    }

    /**
     * Returns null if no value was ever set, unlike the int totals, which read 0.
     */
    public String getAllPreordainMoney() {
        return AllPreordainMoney;
    }

    public void setAllPreordainMoney(String allPreordainMoney) {
        AllPreordainMoney = allPreordainMoney;
    }

    /**
     * Reads the capitalised IsDefine field; isIsDefine() returns the same value.
     */
    public boolean isDefine() {
        return IsDefine;
    }

    /**
     * Writes the same field as setIsDefine, so whichever setter runs last decides the value.
     */
    public void setDefine(boolean isDefine) {
        IsDefine = isDefine;
    }

    public int getDefineCountTime() {
        return defineCountTime;
    }

    /**
     * Plain int; nothing here relates it to DefineTime or IsDefine.
     */
    public void setDefineCountTime(int defineCountTime) {
        this.defineCountTime = defineCountTime;
    }

    public boolean isSign() {
        return IsSign;
    }

    public void setIsSign(boolean isSign) {
        IsSign = isSign;
    }


    /**
     * Same value as isIsValid(); the only writer is setIsValid.
     */
    public boolean isValid() {
        return IsValid;
    }

    public int getAllCustomerWaitOutFllowCount() {
        return AllCustomerWaitOutFllowCount;
    }

    public void setAllCustomerWaitOutFllowCount(int allCustomerWaitOutFllowCount) {
        AllCustomerWaitOutFllowCount = allCustomerWaitOutFllowCount;
    }

    public int getAllCustomerWaitCount() {
        return AllCustomerWaitCount;
    }

    public void setAllCustomerWaitCount(int allCustomerWaitCount) {
        AllCustomerWaitCount = allCustomerWaitCount;
    }


    public String getAllBusinessMoneyNew() {
        return AllBusinessMoneyNew;
    }

    public void setAllBusinessMoneyNew(String allBusinessMoneyNew) {
        AllBusinessMoneyNew = allBusinessMoneyNew;
    }

    /**
     * Stored and returned as given; no number formatting or unit handling happens here.
     */
    public String getAllBusinessMoney() {
        return AllBusinessMoney;
    }

    public void setAllBusinessMoney(String allBusinessMoney) {
        AllBusinessMoney = allBusinessMoney;
    }

    public int getToDayPoint() {
        return toDayPoint;
    }

    public void setToDayPoint(int toDayPoint) {
        this.toDayPoint = toDayPoint;
    }

    public int getMyPoint() {
        return myPoint;
    }

    public void setMyPoint(int myPoint) {
        this.myPoint = myPoint;
    }

    public String getUnitAllBusinessMoney() {
        return UnitAllBusinessMoney;
    }

    public void setUnitAllBusinessMoney(String unitAllBusinessMoney) {
        UnitAllBusinessMoney = unitAllBusinessMoney;
    }

    public int getTodayPreordainCount() {
        return TodayPreordainCount;
    }

    public void setTodayPreordainCount(int todayPreordainCount) {
        TodayPreordainCount = todayPreordainCount;
    }

    public int getTodayReservationCount() {
        return TodayReservationCount;
    }

    public void setTodayReservationCount(int todayReservationCount) {
        TodayReservationCount = todayReservationCount;
    }


    public int getDayOfFirstCome() {
        return DayOfFirstCome;
    }

    public void setDayOfFirstCome(int dayOfFirstCome) {
        DayOfFirstCome = dayOfFirstCome;
    }

    public int getTodayBusinessCount() {
        return TodayBusinessCount;
    }

    public void setTodayBusinessCount(int todayBusinessCount) {
        TodayBusinessCount = todayBusinessCount;
    }

    /**
     * A value never set reads 0.0, which cannot be told apart from a real zero.
     */
    public double getTodayBusinessMoney() {
        return TodayBusinessMoney;
    }

    public void setTodayBusinessMoney(double todayBusinessMoney) {
        TodayBusinessMoney = todayBusinessMoney;
    }

    public float getTodayBusinessArea() {
        return TodayBusinessArea;
    }

    public void setTodayBusinessArea(float todayBusinessArea) {
        TodayBusinessArea = todayBusinessArea;
    }

    public int getAllPreordainCount() {
        return AllPreordainCount;
    }

    public void setAllPreordainCount(int allPreordainCount) {
        AllPreordainCount = allPreordainCount;
    }

    public int getToFollowUpCustomerCount() {
        return ToFollowUpCustomerCount;
    }

    public void setToFollowUpCustomerCount(int toFollowUpCustomerCount) {
        ToFollowUpCustomerCount = toFollowUpCustomerCount;
    }


    /**
     * Second reader of IsValid; both names stay in step because they share the field.
     */
    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean isValid) {
        IsValid = isValid;
    }

    /**
     * Returns null until setInvaildMsg is called; nothing links this message to IsValid.
     */
    public String getInvaildMsg() {
        return InvaildMsg;
    }

    public void setInvaildMsg(String invaildMsg) {
        InvaildMsg = invaildMsg;
    }

    public String getDefineTime() {
        return DefineTime;
    }

    public void setDefineTime(String defineTime) {
        DefineTime = defineTime;
    }

    /**
     * Second reader of IsDefine, matching isDefine().
     */
    public boolean isIsDefine() {
        return IsDefine;
    }

    public void setIsDefine(boolean isDefine) {
        IsDefine = isDefine;
    }

    public int getAllRecommendCount() {
        return AllRecommendCount;
    }

    public void setAllRecommendCount(int allRecommendCount) {
        AllRecommendCount = allRecommendCount;
    }

    public int getAllEffectiveCount() {
        return AllEffectiveCount;
    }

    public void setAllEffectiveCount(int allEffectiveCount) {
        AllEffectiveCount = allEffectiveCount;
    }

    public int getWithLookCount() {
        return WithLookCount;
    }

    public void setWithLookCount(int withLookCount) {
        WithLookCount = withLookCount;
    }

    public int getNaturalComeCount() {
        return NaturalComeCount;
    }

    public void setNaturalComeCount(int naturalComeCount) {
        NaturalComeCount = naturalComeCount;
    }

    /**
     * CustomerWeiXinCount is declared after this accessor pair; inside a method body a field may
     * be referenced before its declaration.
     */
    public int getCustomerWeiXinCount() {
        return CustomerWeiXinCount;
    }

    public void setCustomerWeiXinCount(int customerWeiXinCount) {
        CustomerWeiXinCount = customerWeiXinCount;
    }

    private int CustomerWeiXinCount; //关注微信（新增）

    /**
     * Returns the public ScheduleCountProcessed field, so this getter and direct reads see the
     * same value.
     */
    public int getScheduleCountProcessed() {
        return ScheduleCountProcessed;
    }

    public void setScheduleCountProcessed(int scheduleCountProcessed) {
        ScheduleCountProcessed = scheduleCountProcessed;
    }

    public int getScheduleCount() {
        return ScheduleCount;
    }

    public void setScheduleCount(int scheduleCount) {
        ScheduleCount = scheduleCount;
    }

    public int getWeiXinCustomerCountAll() {
        return WeiXinCustomerCountAll;
    }

    public void setWeiXinCustomerCountAll(int weiXinCustomerCountAll) {
        WeiXinCustomerCountAll = weiXinCustomerCountAll;
    }

    /**
     * UnconfirmedApply is public too; this getter returns exactly what a direct write put there.
     */
    public int getUnconfirmedApply() {
        return UnconfirmedApply;
    }

    public void setUnconfirmedApply(int unconfirmedApply) {
        UnconfirmedApply = unconfirmedApply;
    }

    public int getUnConfirmedAll() {
        return UnConfirmedAll;
    }

    public void setUnConfirmedAll(int unConfirmedAll) {
        UnConfirmedAll = unConfirmedAll;
    }

    /**
     * Reads a plain boolean that defaults to false when never set.
     */
    public boolean isF_IsRealTime() {
        return F_IsRealTime;
    }

    public void setF_IsRealTime(boolean f_IsRealTime) {
        F_IsRealTime = f_IsRealTime;
    }

    public int getUnConfirmed() {
        return UnConfirmed;
    }

    public void setUnConfirmed(int unConfirmed) {
        UnConfirmed = unConfirmed;
    }

    public int getUnReadSmsPushCount() {
        return UnReadSmsPushCount;
    }

    public void setUnReadSmsPushCount(int unReadSmsPushCount) {
        UnReadSmsPushCount = unReadSmsPushCount;
    }

    public int getWeiXinCustomerCount() {
        return WeiXinCustomerCount;
    }

    public void setWeiXinCustomerCount(int weiXinCustomerCount) {
        WeiXinCustomerCount = weiXinCustomerCount;
    }

    public int getUnAllocationIntentCount() {
        return UnAllocationIntentCount;
    }

    public void setUnAllocationIntentCount(int unAllocationIntentCount) {
        UnAllocationIntentCount = unAllocationIntentCount;
    }

    /**
     * Returns the String count as stored, null if unset.
     */
    public String getAllCustomerCount() {
        return AllCustomerCount;
    }

    public void setAllCustomerCount(String allCustomerCount) {
        AllCustomerCount = allCustomerCount;
    }

    public int getAllIntentPhoneCount() {
        return AllIntentPhoneCount;
    }

    public void setAllIntentPhoneCount(int allIntentPhoneCount) {
        AllIntentPhoneCount = allIntentPhoneCount;
    }

    public int getAllAgainCome() {
        return AllAgainCome;
    }

    public void setAllAgainCome(int allAgainCome) {
        AllAgainCome = allAgainCome;
    }

    public int getAllWeiXinCount() {
        return AllWeiXinCount;
    }

    public void setAllWeiXinCount(int allWeiXinCount) {
        AllWeiXinCount = allWeiXinCount;
    }

    public int getAllCheckfundsCount() {
        return AllCheckfundsCount;
    }

    public void setAllCheckfundsCount(int allCheckfundsCount) {
        AllCheckfundsCount = allCheckfundsCount;
    }

    public int getAllTicketCount() {
        return AllTicketCount;
    }

    public void setAllTicketCount(int allTicketCount) {
        AllTicketCount = allTicketCount;
    }

    public int getAllIntentComeCount() {
        return AllIntentComeCount;
    }

    public void setAllIntentComeCount(int allIntentComeCount) {
        AllIntentComeCount = allIntentComeCount;
    }


    /**
     * Returns the float as stored, with the precision limit noted on the field.
     */
    public float getTodayReservationArea() {
        return TodayReservationArea;
    }

    public void setTodayReservationArea(float todayReservationArea) {
        TodayReservationArea = todayReservationArea;
    }

    public int getTodayCheckfundsCount() {
        return TodayCheckfundsCount;
    }

    public void setTodayCheckfundsCount(int todayCheckfundsCount) {
        TodayCheckfundsCount = todayCheckfundsCount;
    }

    public int getTodayTicketCount() {
        return TodayTicketCount;
    }

    public void setTodayTicketCount(int todayTicketCount) {
        TodayTicketCount = todayTicketCount;
    }

    public int getUpToNowAllBusinessCount() {
        return UpToNowAllBusinessCount;
    }

    public void setUpToNowAllBusinessCount(int upToNowAllBusinessCount) {
        UpToNowAllBusinessCount = upToNowAllBusinessCount;
    }

    /**
     * Float amount; large or many-decimal amounts lose digits as described on the field.
     */
    public float getF_ReturnMoney() {
        return F_ReturnMoney;
    }

    public void setF_ReturnMoney(float f_ReturnMoney) {
        F_ReturnMoney = f_ReturnMoney;
    }

    public int getTodayIntentComeCount() {
        return TodayIntentComeCount;
    }

    public void setTodayIntentComeCount(int todayIntentComeCount) {
        TodayIntentComeCount = todayIntentComeCount;
    }

    public int getTodayIntentPhoneCount() {
        return TodayIntentPhoneCount;
    }

    public void setTodayIntentPhoneCount(int todayIntentPhoneCount) {
        TodayIntentPhoneCount = todayIntentPhoneCount;
    }

    public int getF_WeiXinCount() {
        return F_WeiXinCount;
    }

    public void setF_WeiXinCount(int f_WeiXinCount) {
        F_WeiXinCount = f_WeiXinCount;
    }

    /**
     * No bounds check anywhere in this class, so a negative count is stored and returned as given.
     */
    public int getAllCount() {
        return AllCount;
    }

    public void setAllCount(int allCount) {
        this.AllCount = allCount;
    }

    public int getAllBusinessCount() {
        return AllBusinessCount;
    }

    public void setAllBusinessCount(int allBusinessCount) {
        this.AllBusinessCount = allBusinessCount;
    }


}
