/*
 * Declares the Retrofit endpoints for customer work: lists and paging, follow-ups, assignment,
 * creating and editing customers, region and map data, QR-code scans and red packets. Retrofit
 * turns each method into an HTTP call whose relative path is resolved against the base URL the
 * proxy was built with. Each method returns an rx Observable of a Retrofit Response wrapping
 * KKHttpResult, so the HTTP status and headers reach the caller along with the parsed body. Most
 * calls send a string-to-object map as url-encoded form fields; the rest send a converted body, a
 * raw JSON body, a query parameter or a path segment.
 */
package com.kakao.customer.http;

import com.kakao.customer.model.AllCustomerAddressBean;
import com.kakao.customer.model.ChannelCustomerModel;
import com.kakao.customer.model.ChannelScanModel;
import com.kakao.customer.model.Consultant;
import com.kakao.customer.model.CountryCode;
import com.kakao.customer.model.Customer;
import com.kakao.customer.model.CustomerCountRegion;
import com.kakao.customer.model.CustomerExist;
import com.kakao.customer.model.CustomerLevel;
import com.kakao.customer.model.FollowCustomer;
import com.kakao.customer.model.FollowInformation;
import com.kakao.customer.model.ImPerfectCustomer;
import com.kakao.customer.model.RedReceiveResultBean;
import com.kakao.customer.model.RedResultBean;
import com.kakao.customer.model.RedUploadModel;
import com.kakao.customer.model.Screening;
import com.kakao.customer.model.TicketChannel;
import com.kakao.customer.model.WrapItemList2;
import com.kakao.customer.model.WrapList;
import com.dorvono.rxlibui.model.ChanceInfo;
import com.dorvono.rxlibui.model.ChanceItem;
import com.dorvono.rxlibui.model.ConfirmLookInfo;
import com.dorvono.rxlibui.support.http.KKHttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 客户端相关接口
 */

public interface CustomerApi {

    /**
     * 获取客户列表
     */
    @FormUrlEncoded
    @POST("Customer/Customer/GetCustomerListPage")
    Observable<Response<KKHttpResult<WrapList<Customer>>>> getCustomerList(@FieldMap Map<String, Object> params);

    /**
     * 获取待完善客户列表
     */
    @FormUrlEncoded
    @POST("Customer/customer/improve-info/list")
    Observable<Response<KKHttpResult<WrapItemList2<ImPerfectCustomer>>>> getImperfectCustomerList(@FieldMap Map<String, Object> params);

    /**
     * 获取今日电话来访
     */
    @FormUrlEncoded
    @POST("Customer/Customer/GetTodayIntentPhoneListPageV1")
    Observable<Response<KKHttpResult<WrapList<Customer>>>> getTodayPhoneCustomerList(@FieldMap Map<String, Object> params);

    /**
     * 获取今日到访
     */
    @FormUrlEncoded
    @POST("Customer/Customer/GetTodayIntentComeListPageV1")
    Observable<Response<KKHttpResult<WrapList<Customer>>>> getTodayComeCustomerList(@FieldMap Map<String, Object> params);

    /**
     * 获取客户信息
     */
    @FormUrlEncoded
    @POST("customer/customer/GetCustomer")
    Observable<Response<KKHttpResult<Customer>>> getCustomer(@FieldMap Map<String, Object> params);

    /**
     * 获取跟进记录
     */
    @FormUrlEncoded
    @POST("customer/CustomFollow/GetCustomFollowListPage")
    Observable<Response<KKHttpResult<WrapList<FollowInformation>>>> getFollowRecords(@FieldMap Map<String, Object> params);

    /**
     * 获取来访机会信息
     */
    @FormUrlEncoded
    @POST("sysconfig/ChanceInfo/GetChanceInfoListV1")
    Observable<Response<KKHttpResult<List<ChanceInfo>>>> getChanceInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取跟进方式
     */
    @FormUrlEncoded
    @POST("customer/CustomerFollowType/GetCustomerFollowTypeList")
    Observable<Response<KKHttpResult<List<ChanceItem>>>> getFollowStyle(@FieldMap Map<String, Object> params);

    /**
     * 获取客户等级
     */
    @FormUrlEncoded
    @POST("v4/Customer/getBuildingCustomerLevelApp")
    Observable<Response<KKHttpResult<List<CustomerLevel>>>> getCustomerLevel(@FieldMap Map<String, Object> params);

    /**
     * 关注客户
     */
    @FormUrlEncoded
    @POST("Customer/CustomFollow/AddCustomFollow")
    Observable<Response<KKHttpResult<Object>>> followCustomer(@FieldMap Map<String, Object> params);

    /**
     * 修改来访机会
     */
    @FormUrlEncoded
    @POST("Customer/Customer/ChangeCustomerChanceInfo")
    Observable<Response<KKHttpResult<Object>>> chanceInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取案场顾问列表
     */
    @FormUrlEncoded
    @POST("building/building/GetAllConsultantByBuildingKid")
    Observable<Response<KKHttpResult<List<Consultant>>>> getConsultant(@FieldMap Map<String, Object> params);

    /**
     * 获取案场渠道列表
     */
    @GET("v4/building/pushChannels")
    Observable<Response<KKHttpResult<WrapItemList2<TicketChannel>>>> getAllTicketList(@Query("buildingId") String buildingKid);

    /**
     * 批量转派
     */
    @FormUrlEncoded
    @POST("customer/customer/BatchChangeCustomer")
    Observable<Response<KKHttpResult<Object>>> batchAllotCustomer(@FieldMap Map<String, Object> params);

    /**
     * 剔除客户
     */
    @FormUrlEncoded
    @POST("customer/customer/BatchPublicCustomer")
    Observable<Response<KKHttpResult<Screening>>> removerCutomer(@FieldMap Map<String, Object> params);

    /**
     * 领取客户
     */
    @FormUrlEncoded
    @POST("Customer/IntentPublic/ClaimCustomer")
    Observable<Response<KKHttpResult<Object>>> claimCustomer(@FieldMap Map<String, Object> params);

    /**
     * 筛选标签列表获取
     */
    @FormUrlEncoded
    @POST("sysconfig/ChanceInfo/GetChanceInfoListNewV1")
    Observable<Response<KKHttpResult<Screening>>> getScreenList(@FieldMap Map<String, Object> params);

    /**
     * 新增客户查看设置
     */
    @FormUrlEncoded
    @POST("Customer/Customer/ViewNewCustom")
    Observable<Response<KKHttpResult<Object>>> changeNewCustomer(@FieldMap Map<String, Object> params);

    /**
     * Adds a customer by posting the map as url-encoded form fields, one field per key, with each
     * value turned into a string by Retrofit. A null key or value makes Retrofit throw while
     * building the request. The saved Customer comes back inside KKHttpResult. Its path has no
     * second Customer segment, so it goes to a different route from the Customer/Customer
     * endpoints around it. The manager pairs this call with an extra code list, which the
     * quick-add below does not get.
     */
    @FormUrlEncoded
    @POST("Customer/SaveCustomer")
    Observable<Response<KKHttpResult<Customer>>> addCustomer(@FieldMap Map<String, Object> params);

    @POST("Customer/customer/quick")
    Observable<Response<KKHttpResult<Object>>> fastAddCustomer(@Body Map<String, Object> params);


    /**
     * 极简模式修改客户信息
     */
    @FormUrlEncoded
    @POST("Customer/Customer/ChangeCustomerPhoneV1")
    Observable<Response<KKHttpResult<Boolean>>> editCustomer(@FieldMap Map<String, Object> params);

    /**
     * 获取手机地区区号
     */
    @POST("SysConfig/Area/GetCountryList")
    Observable<Response<KKHttpResult<List<CountryCode>>>> getRegionCode();

    /**
     * 获取关注客户
     */
    @FormUrlEncoded
    @POST("Customer/Customer/GetFollowingCustomerListPageV1")
    Observable<Response<KKHttpResult<FollowCustomer>>> getCustomerFollow(@FieldMap Map<String, Object> params);

    /**
     * 获取楼盘客户地域信息
     */
    @GET("v4/Customer/allCustomerCountInRegion/{buildingId}")
    Observable<Response<KKHttpResult<List<CustomerCountRegion>>>> allCustomerCountInRegion(@Path("buildingId") int buildingId);

    /**
     * Takes a RequestBody the caller has already built, so Retrofit's converter is skipped and the
     * bytes and content type go out unchanged. CustomerApiManager builds this body from a JSON
     * string typed application/json with UTF-8. The response is an AllCustomerAddressBean, the
     * same type circleCustomer returns.
     */
    @POST("v4/Customer/allCustomerAddress")
    Observable<Response<KKHttpResult<AllCustomerAddressBean>>> allCustomerAddress(@Body RequestBody json);

    /**
     * Follows the same pattern as allCustomerAddress: a pre-serialized JSON body goes out and an
     * AllCustomerAddressBean comes back. Because the body is opaque at this layer, the JSON text
     * the caller writes alone decides which fields the server receives.
     */
    @POST("v4/Customer/circleCustomer")
    Observable<Response<KKHttpResult<AllCustomerAddressBean>>> circleCustomer(@Body RequestBody json);

    /**
     * 扫码显示客户信息加来访
     */
    @FormUrlEncoded
    @POST("Customer/Customer/ValidateWeiXinQRCode")
    Observable<Response<KKHttpResult<ConfirmLookInfo>>> getScanInfo(@FieldMap Map<String, Object> params);

    /**
     * 无渠道客户创建并确认进访
     */
    @FormUrlEncoded
    @POST("Customer/Customer/NonChannelConfirmWithLook")
    Observable<Response<KKHttpResult<Object>>> confirmLook(@FieldMap Map<String, Object> params);

    /**
     * 验证手机号已存在
     */
    @FormUrlEncoded
    @POST("Customer/Customer/VerifyCustomerPhoneAlreadyExists")
    Observable<Response<KKHttpResult<CustomerExist>>> phoneExists(@FieldMap Map<String, Object> params);
    /**
     * 查询红包信息接口
     */
    @POST("promotionActivity/scanRedPackageQRcode")
    Observable<Response<KKHttpResult<RedResultBean>>> getRedInfo(@Body RedUploadModel redUploadModel);
    /**
     * 扫渠道码查询客户信息
     */
    @POST("directPush/validateDirectPushQRCode")
    Observable<Response<KKHttpResult<ChannelCustomerModel>>> getChannelCustomerInfo(@Body ChannelScanModel channelScanModel);
    /**
     * 保存领取红包信息，返回领取结果
     */
    @POST("promotionActivity/receivePackageResult")
    Observable<Response<KKHttpResult<RedReceiveResultBean>>> receiveRedbag ( @Body HashMap<String, Object> rb) ;

}
