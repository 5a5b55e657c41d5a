package com.kakao.trade.http;

import com.kakao.trade.bean.AuditLogInfo;
import com.kakao.trade.bean.BankBean;
import com.kakao.trade.bean.CalculateBrokerage;
import com.kakao.trade.bean.HistoryTradeBean;
import com.kakao.trade.bean.OssFileDTO;
import com.kakao.trade.bean.SelectCustomerInfo;
import com.kakao.trade.bean.TicketChannel;
import com.kakao.trade.bean.TodoDetail;
import com.kakao.trade.bean.TodoGroup;
import com.kakao.trade.bean.TodoListBean;
import com.kakao.trade.bean.TopBrokerAuditBean;
import com.kakao.trade.bean.TradeIdBean;
import com.kakao.trade.bean.TradeItemBean;
import com.kakao.trade.bean.TradeRelatedDetailModel;
import com.kakao.trade.bean.TradeTodoInfo;
import com.kakao.trade.bean.TranHistoryBean;
import com.kakao.trade.bean.control.RegionTermBuildingInfo;
import com.kakao.trade.bean.control.RoomInfoDetail;
import com.kakao.trade.bean.control.RoomListItemInfo;
import com.kakao.trade.bean.control.SellControlStatisticsInfo;
import com.kakao.trade.bean.control.SellControlTableInfo;
import com.dorvono.rxlibui.bean.CountryCode;
import com.dorvono.rxlibui.support.http.KKHttpResult;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.support.http.WrapList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. Results are wrapped in Response, so an HTTP error status arrives in onNext with its
 * code rather than in onError. Only transport or conversion failures go to onError, so callers
 * must check the status themselves.
 */
public interface TradeApiImpl {

    //获取客户列表
    @FormUrlEncoded
    @POST("Customer/Customer/GetCustomerListPage")
    Observable<Response<KKHttpResult<WrapList<SelectCustomerInfo>>>> getCustomerList(@FieldMap HashMap<String, String> map);
    //修改客户手机号
    @FormUrlEncoded
    @POST("Customer/Customer/ChangeCustomerPhoneV1")
    Observable<Response<KKHttpResult<Boolean>>> editCustomer(@FieldMap Map<String, Object> map);
    //销控列表信息
    @FormUrlEncoded
    @POST("v4/saleControl/getSaleControlListApp")
    Observable<Response<KKHttpResult<SellControlTableInfo>>> getSaleControlListApp(@FieldMap HashMap<String, String> map);
    //获取楼盘房源数量统计
    @GET("v4/saleControl/getBuildingSalesRoomCountApp")
    Observable<Response<KKHttpResult<SellControlStatisticsInfo>>> getAllSalesRoomCountApp(@Query("buildingId") long buildingId);
    //实时获取房源列表
    @GET("v4/saleControl/getBuildingSalesRoomBySellStatus")
    Observable<Response<KKHttpResult<List<RoomListItemInfo>>>> getRoomListInfo(@QueryMap HashMap<String, String> query);
    //根据id实时获取房源基本信息
    @FormUrlEncoded
    @POST("v4/saleControl/getSalesRoomInfoApp")
    Observable<Response<KKHttpResult<RoomInfoDetail>>> getRoomDetailInfo(@FieldMap HashMap<String, String> map);
    //获取楼盘分区列表
    @FormUrlEncoded
    @POST("v4/buildPart/getBuildPartListV1")
    Observable<Response<KKHttpResult<RegionTermBuildingInfo>>> getBuildPartList(@FieldMap HashMap<String, String> map);

    //添加交易
    @POST("v4/preDeal/addPreDealAppV1")
    Observable<Response<KKHttpResult<Integer>>> addPurchase(@Body Map<String, Object> map);
    /**
     * As with addPurchase, the map is serialized whole as the request body, so its values may be
     * numbers, strings or nested objects; the envelope carries an Integer result.
     */
    @POST("v4/deal/addDealAppV1")
    Observable<Response<KKHttpResult<Integer>>> addDeal(@Body Map<String, Object> map);
    /**
     * Unlike addPurchase and addDeal, this body map is typed String to String, so every value,
     * numeric ones included, must be turned into a string before the call.
     */
    @POST("v4/voucher/addVoucherAppV1")
    Observable<Response<KKHttpResult<Integer>>> addTicket(@Body HashMap<String, String> map);

    //交易审核
    @POST("v4/preDeal/preDealAuditAppV1")
    Observable<Response<KKHttpResult>> doPurchaseAudit(@Body HashMap<String, Object> requestData);
    /**
     * The raw KKHttpResult type means no response data is converted into a bean, so callers can
     * read only the envelope, as with doPurchaseAudit.
     */
    @POST("v4/deal/dealAuditAppV1")
    Observable<Response<KKHttpResult>> doDealAudit(@Body HashMap<String, Object> requestData);
    /**
     * Takes the same body shape as the purchase and deal audits; the three differ only in path, so
     * the caller picks the method by trade kind.
     */
    @POST("v4/voucher/voucherAuditAppV1")
    Observable<Response<KKHttpResult>> doTicketAudit(@Body HashMap<String, Object> requestData);
    /**
     * Retrofit turns each map value into a string through its string converter, by default
     * toString. It rejects a map that holds a null key or value with an IllegalArgumentException,
     * so absent filters must be left out of the map rather than set to null.
     */
    @FormUrlEncoded
    @POST("v4/audit/getTransactionTodoList4App")
    Observable<Response<KKHttpResult<ResponseList<TradeTodoInfo>>>> getTradeAuditList(@FieldMap HashMap<String, Object> requestData);
    /**
     * Both path values are substituted into the URL and URL-encoded by Retrofit, so apiName must
     * name a single path segment; for example, apiName "x" and tradeId "12" request v4/audit/x/12
     * under the base URL.
     */
    @GET("v4/audit/{apiName}/{tradeId}")
    Observable<Response<KKHttpResult<List<AuditLogInfo>>>> getAuditLog(@Path("apiName") String apiName,
                                                                            @Path("tradeId") String tradeId);

    //客户购房审核
    @Multipart
    @POST("Customer/CustomerBuyRoom/CustomerBuyRoomAuditV1")
    Observable<Response<KKHttpResult>> doAuditConsultantApply(@PartMap HashMap<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    //加入申请审核
    @Multipart
    @POST("Broker/BrokerApply/AuditBrokerApplyV1")
    Observable<Response<KKHttpResult>> doAuditApply(@PartMap HashMap<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    //恢复经纪人客户归属关系
    @Multipart
    @POST("Customer/Customer/RecoveryBrokerRelationship")
    Observable<Response<KKHttpResult>> doBelongApply(@PartMap HashMap<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    //获取认购、成交、认筹列表
    @FormUrlEncoded
    @POST("v4/tranList/getTranListOfPreDealApp")
    Observable<Response<KKHttpResult<ResponseList<TradeItemBean>>>> getPurchaseList(@FieldMap HashMap<String, String> params);
    /**
     * Takes the same parameters and returns the same result as getPurchaseList; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("v4/tranList/getTranListOfDealApp")
    Observable<Response<KKHttpResult<ResponseList<TradeItemBean>>>> getDealList(@FieldMap HashMap<String, String> params);
    /**
     * The third list call, returning the same TradeItemBean pages as getPurchaseList and
     * getDealList.
     */
    @FormUrlEncoded
    @POST("v4/tranList/getTranListOfVoucherApp")
    Observable<Response<KKHttpResult<ResponseList<TradeItemBean>>>> getTicketList(@FieldMap HashMap<String, String> params);

    //获取认购、成交、认筹详情
    @FormUrlEncoded
    @POST("v4/preDeal/getPreDealInfo")
    Observable<Response<KKHttpResult<TradeRelatedDetailModel>>> getPurchaseDetail(@FieldMap HashMap<String, String> params);
    /**
     * Returns the same TradeRelatedDetailModel as purchase and ticket detail, so that one model
     * has to cover all three trade kinds.
     */
    @FormUrlEncoded
    @POST("v4/deal/getDealInfo")
    Observable<Response<KKHttpResult<TradeRelatedDetailModel>>> getDealDetail(@FieldMap HashMap<String, String> params);
    @FormUrlEncoded
    @POST("v4/voucher/getVoucherInfo")
    Observable<Response<KKHttpResult<TradeRelatedDetailModel>>> getTicketDetail(@FieldMap HashMap<String, String> params);

    //获取楼盘支持的渠道
    @GET("v4/building/pushChannels")
    Observable<Response<KKHttpResult<ResponseList<TicketChannel>>>> getAllTicketChannel(@QueryMap HashMap<String, String> params);
    //获取所有银行
    @GET("v4/capital/banks")
    Observable<Response<KKHttpResult<ResponseList<BankBean>>>> getBankList(@QueryMap HashMap<String, String> params);
    /**
     * A POST with no parameters, so Retrofit sends an empty body; the list comes back directly
     * rather than inside a ResponseList.
     */
    @POST("SysConfig/Area/GetCountryList")
    Observable<Response<KKHttpResult<List<CountryCode>>>> getRegionCode();
    //获取佣金
    @FormUrlEncoded
    @POST("BrokerApply/GetBrokerage")
    Observable<Response<KKHttpResult<CalculateBrokerage>>> getCommission(@FieldMap HashMap<String, Object> map);

    //获取经纪人申请详情
    @FormUrlEncoded
    @POST("Broker/BrokerApply/GetBrokerApplyV1")
    Observable<Response<KKHttpResult<TodoDetail>>> getTodoDetail(@FieldMap HashMap<String, Object> query);
    //经纪人获取待办列表
    @POST("Message/GetBrokerApplyAuditv2")
    Observable<Response<KKHttpResult<TodoListBean<TodoGroup, TopBrokerAuditBean>>>> getTodoList(@Body HashMap<String, Object> query);

    //交易待办：获取待办ID列表
    @GET("v4/audit/tran-id-list/{buildingId}/{type}")
    Observable<Response<KKHttpResult<List<TradeIdBean>>>> getTradeTodoIdList(
            @Path("buildingId") int buildingId, @Path("type") int type);
    //经纪人客户待办：获取待办ID列表
    @GET("v4/BrokerCustomer/detail-id-list/{buildingId}/{type}")
    Observable<Response<KKHttpResult<List<Integer>>>> getTopBrokerTodoIdList(
            @Path("buildingId") int buildingId, @Path("type") int type);

    //获取经纪人交易历史
    @FormUrlEncoded
    @POST("v4/tranList/beforeTranList")
    Observable<Response<KKHttpResult<HistoryTradeBean>>> getTopBrokerTradeHistory(@FieldMap HashMap<String, Object> query);

    //获取历史交易详情
    @FormUrlEncoded
    @POST("v4/tranList/beforeTranDetail")
    Observable<Response<KKHttpResult<TranHistoryBean>>> getHistoryTrade(@FieldMap HashMap<String, String> map);

    //合并交易
    @FormUrlEncoded
    @POST("tranList/updateTranInfo")
    Observable<Response<KKHttpResult>> mergeTrade(@FieldMap HashMap<String, Object> params);

    //上传图片
    @Multipart
    @POST("v4/buildingLibrary/uploadPicListNormal")
    Observable<Response<KKHttpResult<List<OssFileDTO>>>> uploadImage(@Part MultipartBody.Part image);
    //////////////////////////////////以上是交易Api////////////////////////////////////////////////////

}
