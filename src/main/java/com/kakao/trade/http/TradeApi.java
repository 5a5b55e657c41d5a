/*
 * Gives the trade screens one shared entry point to the trade server calls. A lazily built
 * singleton holds the Retrofit service tradeApiImpl, which ipHostChange rebuilds against
 * BaseHttp.buildingBaseUrl. Each public method calls one service method and passes its result
 * through wrapObservable, returning an untyped Observable for the caller to subscribe to. The
 * multipart methods first turn Files into form parts, and getTradeList picks among three list
 * endpoints by TradeType.
 */
package com.kakao.trade.http;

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
import com.kakao.trade.enums.TradeType;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.support.http.BaseSaasApiManager;
import com.dorvono.rxlibui.support.http.KKHttpResult;
import com.dorvono.rxlibui.support.http.ResponseList;
import com.dorvono.rxlibui.support.http.WrapList;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

/**
 * trade模块相关接口
 */
public class TradeApi extends BaseSaasApiManager {
    /**
     * Assigned only in ipHostChange, and every request method dereferences it, so ipHostChange
     * must have run before the first call.
     */
    private TradeApiImpl tradeApiImpl;

    //增加单例全局调用的实现
    public static TradeApi getInstance() {
        // The JVM initialises HelperHolder once, on the first getInstance call, so all callers
        // share one TradeApi created lazily.
        return TradeApi.HelperHolder.helper;
    }

    private static class HelperHolder {
        public static final TradeApi helper = new TradeApi();
    }

    @Override
    public void ipHostChange() {
        // Retrofit must be rebuilt first, because create on the next line builds the service from
        // the Retrofit that initRetrofit just set up. Reversing the two lines would bind the
        // service to the old host.
        initRetrofit(BaseHttp.buildingBaseUrl);
        tradeApiImpl = create(TradeApiImpl.class);
    }

    public Observable getTodoList(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult<TodoListBean<TodoGroup, TopBrokerAuditBean>>>> observable = tradeApiImpl.getTodoList(params);
        return wrapObservable(observable);
    }

    public Observable getTodoDetail(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult<TodoDetail>>> observable = tradeApiImpl.getTodoDetail(params);
        return wrapObservable(observable);
    }

    public Observable getCommission(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult<CalculateBrokerage>>> observable = tradeApiImpl.getCommission(params);
        return wrapObservable(observable);
    }

    /**
     * Text fields arrive already wrapped as RequestBody, and files are appended as parts. A null
     * or empty fileList sends the request with no file parts.
     */
    public Observable doAuditApply(HashMap<String, RequestBody> params, List<File> fileList) {
        List<MultipartBody.Part> parts = new LinkedList<>();
        if (fileList != null) {
            for (File file : fileList) {
                //创建fileRequestBody对象，不指定文件类型
                RequestBody requestFile = RequestBody.create(null, file);
                //将RequestBody方法封装成MultipartBody.formdata列表上传参数
                //这个part的意思是需要上传到的字段 最后会转换成 formdata(key=picUrl,requestBody) 这样的格式
                MultipartBody.Part body = MultipartBody.Part.createFormData("picUrl", file.getName(), requestFile);
                // Every file uses the same field name, so the server receives a repeated picUrl
                // field, one per file, in list order.
                parts.add(body);
            }
        }
        Observable<Response<KKHttpResult>> observable = tradeApiImpl.doAuditApply(params, parts);
        return wrapObservable(observable);
    }

    /**
     * Builds its parts exactly as doAuditApply does; only the service endpoint differs.
     */
    public Observable doBelongApply(HashMap<String, RequestBody> params, List<File> fileList) {
        List<MultipartBody.Part> parts = new LinkedList<>();
        if (fileList != null) {
            for (File file : fileList) {
                //创建fileRequestBody对象，不指定文件类型
                RequestBody requestFile = RequestBody.create(null, file);
                //将RequestBody方法封装成MultipartBody.formdata列表上传参数
                //这个part的意思是需要上传到的字段 最后会转换成 formdata(key=picUrl,requestBody) 这样的格式
                MultipartBody.Part body = MultipartBody.Part.createFormData("picUrl", file.getName(), requestFile);
                parts.add(body);
            }
        }
        Observable<Response<KKHttpResult>> observable = tradeApiImpl.doBelongApply(params, parts);
        return wrapObservable(observable);
    }

    public Observable getTradeAuditList(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult<ResponseList<TradeTodoInfo>>>> observable = tradeApiImpl.getTradeAuditList(params);
        return wrapObservable(observable);
    }

    /**
     * Takes plain ints for building and operation type instead of a map, and yields a list of
     * Integer ids.
     */
    public Observable getTopBrokerTodoIdList(int building, int operateType) {
        Observable<Response<KKHttpResult<List<Integer>>>> observable = tradeApiImpl.getTopBrokerTodoIdList(building, operateType);
        return wrapObservable(observable);
    }

    public Observable getTradeTodoIdList(int building, int operateType) {
        // Same inputs as getTopBrokerTodoIdList, but the ids come back as TradeIdBean objects.
        Observable<Response<KKHttpResult<List<TradeIdBean>>>> observable = tradeApiImpl.getTradeTodoIdList(building, operateType);
        return wrapObservable(observable);
    }

    public Observable getTopBrokerTradeHistory(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult<HistoryTradeBean>>> observable = tradeApiImpl.getTopBrokerTradeHistory(params);
        return wrapObservable(observable);
    }

    public Observable mergeTrade(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult>> observable = tradeApiImpl.mergeTrade(params);
        return wrapObservable(observable);
    }

    /**
     * Same multipart build as doAuditApply and doBelongApply, sent to the consultant audit
     * endpoint.
     */
    public Observable doAuditConsultantApply(HashMap<String, RequestBody> params, List<File> fileList) {
        List<MultipartBody.Part> parts = new LinkedList<>();
        if (fileList != null) {
            for (File file : fileList) {
                //创建fileRequestBody对象，不指定文件类型
                RequestBody requestFile = RequestBody.create(null, file);
                //将RequestBody方法封装成MultipartBody.formdata列表上传参数
                //这个part的意思是需要上传到的字段 最后会转换成 formdata(key=picUrl,requestBody) 这样的格式
                MultipartBody.Part body = MultipartBody.Part.createFormData("picUrl", file.getName(), requestFile);
                parts.add(body);
            }
        }
        Observable<Response<KKHttpResult>> observable = tradeApiImpl.doAuditConsultantApply(params, parts);
        return wrapObservable(observable);
    }

    /**
     * Room queries take String-valued maps, unlike the audit calls above, which take Object-valued
     * ones.
     */
    public Observable getRoomListInfo(HashMap<String, String> param) {
        Observable<Response<KKHttpResult<List<RoomListItemInfo>>>> observable = tradeApiImpl.getRoomListInfo(param);
        return wrapObservable(observable);
    }

    public Observable getRoomDetailInfo(HashMap<String, String> param) {
        Observable<Response<KKHttpResult<RoomInfoDetail>>> observable = tradeApiImpl.getRoomDetailInfo(param);
        return wrapObservable(observable);
    }

    public Observable doTicketAudit(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult>> observable = tradeApiImpl.doTicketAudit(params);
        return wrapObservable(observable);
    }

    public Observable doPurchaseAudit(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult>> observable = tradeApiImpl.doPurchaseAudit(params);
        return wrapObservable(observable);
    }

    public Observable doDealAudit(HashMap<String, Object> params) {
        Observable<Response<KKHttpResult>> observable = tradeApiImpl.doDealAudit(params);
        return wrapObservable(observable);
    }

    /**
     * Ticket, Purchase and Deal each map to their own list endpoint with the same String
     * parameters and the same ResponseList of TradeItemBean result. This is how TradeFragment
     * loads all three lists through one method.
     */
    public Observable getTradeList(TradeType tradeType, HashMap<String, String> param) {
        Observable<Response<KKHttpResult<ResponseList<TradeItemBean>>>> observable = null;
        if (tradeType == TradeType.Ticket) {
            observable = tradeApiImpl.getTicketList(param);
        } else if (tradeType == TradeType.Purchase) {
            observable = tradeApiImpl.getPurchaseList(param);
        } else if (tradeType == TradeType.Deal) {
            observable = tradeApiImpl.getDealList(param);
        }
        return wrapObservable(observable);
    }

    /**
     * 获取楼盘分期信息
     */
    public Observable getBuildPartList(HashMap<String, String> param) {
        // Returns a RegionTermBuildingInfo for the given String parameters.
        Observable<Response<KKHttpResult<RegionTermBuildingInfo>>> observable = tradeApiImpl.getBuildPartList(param);
        return wrapObservable(observable);
    }

    /**
     * 获取销控表信息
     */
    public Observable getSaleControlListApp(HashMap<String, String> param) {
        Observable<Response<KKHttpResult<SellControlTableInfo>>> observable = tradeApiImpl.getSaleControlListApp(param);
        return wrapObservable(observable);
    }

    /**
     * 获取所有销控表房间数量
     */
    public Observable getAllSalesRoomCountApp(long id) {
        // Takes one long id instead of a parameter map.
        Observable<Response<KKHttpResult<SellControlStatisticsInfo>>> observable = tradeApiImpl.getAllSalesRoomCountApp(id);
        return wrapObservable(observable);
    }

    /**
     * 获取报备详情
     */
    public Observable getTicketDetail(HashMap<String, String> params) {
        // The three detail calls share the TradeRelatedDetailModel result type and differ only in
        // endpoint.
        Observable<Response<KKHttpResult<TradeRelatedDetailModel>>> observable = tradeApiImpl.getTicketDetail(params);
        return wrapObservable(observable);
    }

    /**
     * 获取到访详情
     */
    public Observable getPurchaseDetail(HashMap<String, String> params) {
        Observable<Response<KKHttpResult<TradeRelatedDetailModel>>> observable = tradeApiImpl.getPurchaseDetail(params);
        return wrapObservable(observable);
    }

    /**
     * 获取成交详情
     */
    public Observable getDealDetail(HashMap<String, String> params) {
        Observable<Response<KKHttpResult<TradeRelatedDetailModel>>> observable = tradeApiImpl.getDealDetail(params);
        return wrapObservable(observable);
    }

    /**
     * 获取全部报备渠道
     */
    public Observable getAllTicketChannel(HashMap<String, String> params) {
        // Channels come back wrapped in ResponseList, the same paging wrapper the trade lists use.
        Observable<Response<KKHttpResult<ResponseList<TicketChannel>>>> observable = tradeApiImpl.getAllTicketChannel(params);
        return wrapObservable(observable);
    }


    /**
     * 初始化银行列表
     */
    public Observable getBankList(HashMap<String, String> params) {
        Observable<Response<KKHttpResult<ResponseList<BankBean>>>> observable = tradeApiImpl.getBankList(params);
        return wrapObservable(observable);
    }

    /**
     * 报备接口
     */
    public Observable addTicket(HashMap<String, String> params) {
        // The payload is a single Integer.
        Observable<Response<KKHttpResult<Integer>>> observable = tradeApiImpl.addTicket(params);
        return wrapObservable(observable);
    }

    /**
     * 分页获取选择的客户集合
     */
    public Observable getCustomerList(HashMap<String, String> params) {
        // Customers come back in WrapList rather than ResponseList, so callers unpack a different
        // wrapper here.
        Observable<Response<KKHttpResult<WrapList<SelectCustomerInfo>>>> observable = tradeApiImpl.getCustomerList(params);
        return wrapObservable(observable);
    }


    /**
     * 获得历史的到访和成交信息
     */
    public Observable getHistoryTrade(HashMap<String, String> params) {
        Observable<Response<KKHttpResult<TranHistoryBean>>> observable = tradeApiImpl.getHistoryTrade(params);
        return wrapObservable(observable);
    }

    /**
     * 添加到访
     * @return Integer
     */
    public Observable addPurchase(Map<String, Object> params) {
        // Takes a Map of Objects rather than a HashMap of Strings, so values of other types can be
        // sent.
        Observable<Response<KKHttpResult<Integer>>> responseObservable = tradeApiImpl.addPurchase(params);
        return wrapObservable(responseObservable);
    }

    /**
     * 添加成交
     */
    public Observable addDeal(Map<String, Object> params) {
        Observable<Response<KKHttpResult<Integer>>> responseObservable = tradeApiImpl.addDeal(params);
        return wrapObservable(responseObservable);
    }

    /**
     * 编辑客户信息
     */
    public Observable editCustomer(Map<String, Object> params) {
        // The service result is passed straight through with no typed local, so its payload type
        // is fixed only by the service declaration.
        return wrapObservable(tradeApiImpl.editCustomer(params));
    }

    /**
     * 获取行政区划
     */
    public Observable getRegionCode() {
        // The only call here that takes no parameters.
        return wrapObservable(tradeApiImpl.getRegionCode());
    }

    /**
     * 查询审核记录
     */
    public Observable getAuditLog(String apiName, String tradeId) {
        // Both arguments go straight to the service; the type of audit log depends on apiName.
        return wrapObservable(tradeApiImpl.getAuditLog(apiName, tradeId));
    }

    /**
     * 上传图片
     */
    public Observable uploadImage(File dataType) {
        //创建fileRequestBody对象，不指定文件类型
        RequestBody requestFile = RequestBody.create(null, dataType);
        //将RequestBody方法封装成MultipartBody.formdata列表上传参数
        //这个part的意思是需要上传到的字段 最后会转换成 formdata(key=dataType,requestBody) 这样的格式
        MultipartBody.Part body = MultipartBody.Part.createFormData("dataType", dataType.getName(), requestFile);
        // Only one file is sent per call; callers with several files call this once for each.
        Observable<Response<KKHttpResult<List<OssFileDTO>>>> observable = tradeApiImpl.uploadImage(body);
        return wrapObservable(observable);
    }
}
