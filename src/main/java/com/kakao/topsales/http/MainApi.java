/*
 * Singleton facade over IMainApi. ipHostChange builds Retrofit on the building base URL and
 * creates the proxy. Every request method calls one proxy method and passes the resulting
 * Observable to the inherited wrapObservable. Callers get a raw Observable, so the element type is
 * known only from the matching IMainApi signature. ipHostChange must have run before any request,
 * because the proxy field is set nowhere else.
 */
package com.kakao.topsales.http;

import com.kakao.topsales.bean.MainViewInfo;
import com.kakao.topsales.bean.Messages;
import com.kakao.topsales.bean.ShareBuilding;
import com.kakao.topsales.bean.SmsContentBean;
import com.dorvono.rxlibui.bean.UserBean;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.support.http.BaseSaasApiManager;
import com.dorvono.rxlibui.support.http.KKHttpResult;
import com.dorvono.rxlibui.support.http.ResponseList;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;

/**
 * 我的接口
 *
 */
public class MainApi extends BaseSaasApiManager {

    private IMainApi iMineApi;

    /**
     * This uses the holder-class idiom: the JVM creates the instance lazily on the first call, and
     * class initialisation makes that creation thread-safe.
     */
    public static MainApi getInstance() {
        return HelperHolder.helper;
    }

    private static class HelperHolder {
        public static final MainApi helper = new MainApi();
    }

    /**
     * BaseHttp.buildingBaseUrl is read again on each call, so a host change takes effect only when
     * this method runs again.
     */
    @Override
    public void ipHostChange() {
        initRetrofit(BaseHttp.buildingBaseUrl);
        iMineApi = create(IMainApi.class);
    }

    public Observable getBuildShareInfo(Map<String, String> fields) {
        Observable<Response<KKHttpResult<ShareBuilding>>> observable = iMineApi.getBuildShareInfo(fields);
        return wrapObservable(observable);
    }

    public Observable getAccountInfo() {
        Observable<Response<KKHttpResult<UserBean>>> observable = iMineApi.getAccountInfo();
        // Only this request passes a code list, 6001 and 3001, to the two-argument wrapObservable.
        // The other methods use the one-argument form.
        ArrayList<Integer> code = new ArrayList<>();
        code.add(6001);
        code.add(3001);

        return wrapObservable(observable, code);
    }

    public Observable getConsultantHomepageInfo(Map<String, String> fields) {
        Observable<Response<KKHttpResult<MainViewInfo>>> observable = iMineApi.getConsultantHomepageInfo(fields);
        return wrapObservable(observable);
    }

    public Observable getManagerHomepageInfo(Map<String, String> fields) {
        Observable<Response<KKHttpResult<MainViewInfo>>> observable = iMineApi.getManagerHomepageInfo(fields);
        return wrapObservable(observable);
    }

    public Observable getDecisionHomepageInfo(Map<String, String> fields) {
        Observable<Response<KKHttpResult<MainViewInfo>>> observable = iMineApi.getDecisionHomepageInfo(fields);
        return wrapObservable(observable);
    }

    public Observable getNotices(Map<String, String> fields) {
        Observable<Response<KKHttpResult<Messages>>> observable = iMineApi.getNoticesList(fields);
        return wrapObservable(observable);
    }

    public Observable readNotice(Map<String, String> fields) {
        Observable<Response<KKHttpResult<Boolean>>> observable = iMineApi.readNotice(fields);
        return wrapObservable(observable);
    }

    public Observable readAllNotice() {
        Observable<Response<KKHttpResult<Boolean>>> observable = iMineApi.readAllNotice();
        return wrapObservable(observable);
    }

    public Observable getVerifyCode(Map<String, String> params) {
        Observable<Response<KKHttpResult>> observable = iMineApi.getVerifyCode(params);
        return wrapObservable(observable);
    }

    public Observable resetPwd(Map<String, String> params) {
        Observable<Response<KKHttpResult>> observable = iMineApi.resetPwd(params);
        return wrapObservable(observable);
    }

    /**
     * This goes to the same ModifyPasswordV1 endpoint as resetPwd, so the two differ only in the
     * fields the caller puts in the map.
     */
    public Observable modifyPwd(Map<String, String> params) {
        Observable<Response<KKHttpResult>> observable = iMineApi.resetPwd(params);
        return wrapObservable(observable);
    }

    /**
     * The SMS calls take Object-valued maps because IMainApi sends them as query parameters and as
     * a request body, not as form fields.
     */
    public Observable getSmsContent(Map<String, Object> params) {
        Observable<Response<KKHttpResult<ResponseList<SmsContentBean>>>> observable = iMineApi.getSmsContent(params);
        return wrapObservable(observable);
    }

    public Observable sendSms(Map<String, Object> params) {
        Observable<Response<KKHttpResult>> observable = iMineApi.sendSms(params);
        return wrapObservable(observable);
    }
}
