/*
 * Wraps the CustomerApi Retrofit proxy in a single eagerly created instance and exposes each
 * endpoint as a method that hands the raw call to the inherited wrapObservable. ipHostChange
 * builds the proxy against BaseHttp.buildingBaseUrl, and it must run before any request method
 * because customerApi stays null until then. Most methods forward their arguments untouched. The
 * region-address pair first wraps a JSON string into a RequestBody, while addCustomer and
 * getRedInfo pass an extra list of integer codes. Methods return a raw Observable, so the element
 * type is not checked at compile time.
 */
package com.kakao.customer.http;

import com.kakao.customer.model.ChannelCustomerModel;
import com.kakao.customer.model.ChannelScanModel;
import com.kakao.customer.model.RedResultBean;
import com.kakao.customer.model.RedUploadModel;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.support.http.BaseSaasApiManager;
import com.dorvono.rxlibui.support.http.KKHttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

/**
 * 客户端相关接口管理
 */

public class CustomerApiManager extends BaseSaasApiManager {

    /**
     * Built once when the class is initialized, so getInstance returns the same object on every
     * call without locking.
     */
    private static CustomerApiManager instance = new CustomerApiManager();
    /**
     * Null until ipHostChange first runs, so any request method called earlier throws
     * NullPointerException. A later ipHostChange replaces the proxy only for calls made after it.
     */
    private CustomerApi customerApi;

    private CustomerApiManager() {
    }

    public static CustomerApiManager getInstance() {
        return instance;
    }

    /**
     * initRetrofit receives the building base URL before create is called, so the proxy is made
     * after that setup. Swapping the two lines would run create before initRetrofit has the
     * current URL.
     */
    @Override
    public void ipHostChange() {
        initRetrofit(BaseHttp.buildingBaseUrl);
        customerApi = create(CustomerApi.class);
    }

    /**
     * 获取客户列表
     */
    public Observable getCustomerList(Map<String, Object> params) {
        // Calling the proxy method only builds the request Observable; nothing is sent until
        // something subscribes to what wrapObservable returns. The wrappers below follow the same
        // pattern.
        return wrapObservable(customerApi.getCustomerList(params));
    }

    /**
     * 获取待完善客户信息
     */
    public Observable getImperfectCustomerList(Map<String, Object> params) {
        return wrapObservable(customerApi.getImperfectCustomerList(params));
    }

    /**
     * 获取今日电话来访
     */
    public Observable getTodayPhoneCustomerList(Map<String, Object> params) {
        return wrapObservable(customerApi.getTodayPhoneCustomerList(params));
    }

    /**
     * 获取今日来访
     */
    public Observable getTodayComeCustomerList(Map<String, Object> params) {
        return wrapObservable(customerApi.getTodayComeCustomerList(params));
    }

    /**
     * 获取客户信息
     */
    public Observable getCustomer(Map<String, Object> params) {
        return wrapObservable(customerApi.getCustomer(params));
    }

    /**
     * 获取跟进记录
     */
    public Observable getFollowRecords(Map<String, Object> params) {
        return wrapObservable(customerApi.getFollowRecords(params));
    }

    /**
     * 获取来访机会信息
     */
    public Observable getChanceInfo(Map<String, Object> params) {
        return wrapObservable(customerApi.getChanceInfo(params));
    }

    /**
     * 获取跟进方式
     */
    public Observable getFollowStyle(Map<String, Object> params) {
        return wrapObservable(customerApi.getFollowStyle(params));
    }

    /**
     * 获取客户等级
     */
    public Observable getCustomerLevel(Map<String, Object> params) {
        return wrapObservable(customerApi.getCustomerLevel(params));
    }

    /**
     * 关注客户
     */
    public Observable followCustomer(Map<String, Object> params) {
        return wrapObservable(customerApi.followCustomer(params));
    }

    /**
     * 修改来访机会
     */
    public Observable chanceInfo(Map<String, Object> params) {
        return wrapObservable(customerApi.chanceInfo(params));
    }

    /**
     * 获取案场顾问列表
     */
    public Observable getConsultant(Map<String, Object> params) {
        return wrapObservable(customerApi.getConsultant(params));
    }

    /**
     * 获取案场渠道列表
     */
    public Observable getAllTicketList(String buildingKid) {
        // The building key is sent as the buildingId query parameter of a GET, and Retrofit omits
        // that parameter when the string is null.
        return wrapObservable(customerApi.getAllTicketList(buildingKid));
    }

    /**
     * 批量转派
     */
    public Observable batchAllotCustomer(Map<String, Object> params) {
        return wrapObservable(customerApi.batchAllotCustomer(params));
    }

    /**
     * 获取客户筛选列表
     */
    public Observable getScreenList(Map<String, Object> params) {
        return wrapObservable(customerApi.getScreenList(params));
    }

    /**
     * 领取客户
     */
    public Observable claimCustomer(Map<String, Object> params) {
        return wrapObservable(customerApi.claimCustomer(params));
    }


    /**
     * 新增客户查看设置
     */
    public Observable changeNewCustomer(Map<String, Object> params) {
        return wrapObservable(customerApi.changeNewCustomer(params));
    }

    /**
     * 剔除客户
     */
    public Observable removeCustomer(Map<String, Object> params) {
        // The public name removeCustomer delegates to the interface method spelled removerCutomer,
        // which yields a Screening.
        return wrapObservable(customerApi.removerCutomer(params));
    }

    /**
     * 增加客户
     */
    public Observable addCustomer(Map<String, Object> params) {
        // Unlike most wrappers, this one passes a new one-element list holding 6001 to the
        // two-argument wrapObservable.
        return wrapObservable(customerApi.addCustomer(params), new ArrayList<>(java.util.Arrays.asList(6001)));
    }

    /**
     * 快速添加客户
     */
    public Observable fastAddCustomer(Map<String, Object> params) {
        return wrapObservable(customerApi.fastAddCustomer(params));
    }

    /**
     * Edits a customer through the form endpoint ChangeCustomerPhoneV1, whose typed result is a
     * Boolean inside KKHttpResult.
     */
    public Observable editCustomer(Map<String, Object> params) {
        return wrapObservable(customerApi.editCustomer(params));
    }

    /**
     * 获取手机地区区号
     */
    public Observable getRegionCode() {
        return wrapObservable(customerApi.getRegionCode());
    }

    /**
     * 获取关注客户
     */
    public Observable getCustomerFollow(Map<String, Object> params) {
        return wrapObservable(customerApi.getCustomerFollow(params));
    }

    /**
     * 获取楼盘客户地域分布
     */
    public Observable allCustomerCountInRegion(int buildingId) {
        // The int is written into the buildingId path segment; for example, 12 requests
        // v4/Customer/allCustomerCountInRegion/12.
        return wrapObservable(customerApi.allCustomerCountInRegion(buildingId));
    }

    /**
     * 获取楼盘客户地域分布
     */
    public Observable allCustomerAddress(String json) {
        // The string is sent as given, with no parsing or validation here. Because the media type
        // names a charset, OkHttp encodes the text as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(customerApi.allCustomerAddress(requestBody));
    }

    /**
     * 获取楼盘客户地域分布
     */
    public Observable circleCustomer(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return wrapObservable(customerApi.circleCustomer(requestBody));
    }

    /**
     * 扫码获客显示来访信息
     */
    public Observable getScanInfo(Map<String, Object> params) {
        return wrapObservable(customerApi.getScanInfo(params));
    }

    /**
     * 创建无渠道客户并来访进案场
     */
    public Observable confirmLook(Map<String, Object> params) {
        return wrapObservable(customerApi.confirmLook(params));
    }

    /**
     * 验证手机号已存在
     */
    public Observable phoneExists(Map<String, Object> params) {
        return wrapObservable(customerApi.phoneExists(params));
    }

    /**
     * 查询领取红包的信息
     */
    public Observable getRedInfo(RedUploadModel  redUploadModel) {
        // The converter serializes the model into the body, and then 2000, 3002 and 4000 are
        // passed in a list to the two-argument wrapObservable. That is a wider set than the single
        // code addCustomer uses.
        Observable<Response<KKHttpResult<RedResultBean>>> objects = customerApi.getRedInfo(redUploadModel);
        ArrayList<Integer> list = new ArrayList<>();
        list.add(2000);
        list.add(3002);
        list.add(4000);
        return wrapObservable(objects,list);
    }

    /**
     * 查询渠道码获取客户信息
     */
    public Observable getChannelCustomerInfo(ChannelScanModel  channelScanModel) {
        // Uses the same kind of typed local as getRedInfo, but goes through the one-argument
        // wrapObservable with no code list.
        Observable<Response<KKHttpResult<ChannelCustomerModel>>> objects = customerApi.getChannelCustomerInfo(channelScanModel);
        return wrapObservable(objects);
    }
    /**
     * 领取红包信息
     */
    public Observable receiveRedbag(  HashMap<String, Object> rb) {
        // Like fastAddCustomer, the map is serialized as the request body by the converter rather
        // than sent as form fields.
        return wrapObservable(customerApi.receiveRedbag(rb));
    }

}
