/*
 * Retrofit endpoint definitions for the main module. MainApi turns them into a proxy on the
 * building base URL, so each relative path resolves against that host. Each call returns an RxJava
 * 1 Observable of the raw Retrofit Response wrapping a KKHttpResult. Most calls are form-encoded
 * POSTs whose map entries become form fields. The SMS draft list sends its map as query parameters
 * instead, and the SMS feedback call sends its map as the request body.
 */
package com.kakao.topsales.http;

import com.kakao.topsales.bean.MainViewInfo;
import com.kakao.topsales.bean.Messages;
import com.kakao.topsales.bean.ShareBuilding;
import com.kakao.topsales.bean.SmsContentBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.support.http.KKHttpResult;
import com.dorvono.rxlibui.support.http.ResponseList;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Map parameters are passed through as given, so callers choose every key. readAllNotice and
 * getAccountInfo take no parameters, and getAccountInfo is a POST without form fields.
 */
public interface IMainApi {



    /**
     * 短信草稿集合
     */
    @GET("v4/platformNotice/shortMsgList")
    Observable<Response<KKHttpResult<ResponseList<SmsContentBean>>>> getSmsContent(@QueryMap Map<String, Object> params);

    /**
     * 反馈给系统
     */
    @POST("v4/platformNotice/shortMsgCollect")
    Observable<Response<KKHttpResult>> sendSms(@Body Map<String, Object> params);


    /**
     * 获取楼盘分享信息
     */
    @FormUrlEncoded
    @POST("Building/Building/BuildingShareInfo")
    Observable<Response<KKHttpResult<ShareBuilding>>> getBuildShareInfo(@FieldMap Map<String, String> params);

    /**
     * 读全部消息
     */
    @GET("v4/message/read/batch")
    Observable<Response<KKHttpResult<Boolean>>> readAllNotice();


    /**
     * Form-encoded POST whose KKHttpResult is raw, with no typed payload. resetPwd has the same
     * shape.
     */
    @FormUrlEncoded
    @POST("SysConfig/Message/SendSMSCheckCodeNew")
    Observable<Response<KKHttpResult>> getVerifyCode(@FieldMap Map<String, String> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("SysConfig/Admin/ModifyPasswordV1")
    Observable<Response<KKHttpResult>> resetPwd(@FieldMap Map<String, String> params);

    /**
     * 读消息
     */
    @FormUrlEncoded
    @POST("SysConfig/Message/ChangeMessageStatus")
    Observable<Response<KKHttpResult<Boolean>>> readNotice(@FieldMap Map<String, String> params);

    /**
     * 获取公告事实接口
     */
    @FormUrlEncoded
    @POST("SysConfig/Message/QueryMessageListV1")
    Observable<Response<KKHttpResult<Messages>>> getNoticesList(@FieldMap Map<String, String> params);
    /**
     * 获取顾问工作台
     */
    @FormUrlEncoded
    @POST("Building/building/GetIndexPageToConsultantV2")
    Observable<Response<KKHttpResult<MainViewInfo>>> getConsultantHomepageInfo(@FieldMap Map<String, String> params);

    /**
     * 获取销售经理工作台
     */
    @FormUrlEncoded
    @POST("Building/building/GetIndexPageToSalesV2")
    Observable<Response<KKHttpResult<MainViewInfo>>> getManagerHomepageInfo(@FieldMap Map<String, String> params);

    /**
     * 获取决策分析的工作台
     */
    @FormUrlEncoded
    @POST("Building/Building/GetIndexPageToAnaly")
    Observable<Response<KKHttpResult<MainViewInfo>>> getDecisionHomepageInfo(@FieldMap Map<String, String> params);


    /**
     * 我的资料
     */
    @POST("Profile/GetAdminInfoV1")
    Observable<Response<KKHttpResult<UserBean>>> getAccountInfo();


}
