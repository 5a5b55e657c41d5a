/*
 * Fetches a building's report data. Each public method passes its arguments to the matching
 * IBuildApi endpoint and returns the resulting Observable after it goes through the inherited
 * wrapObservable. The endpoint object lives in iMineApi, which ipHostChange rebuilds against
 * BaseHttp.buildingBaseUrl. getCustomStatistics and getChannelStatistics also take an isCache flag
 * that chooses the Cache-Control header sent with the request. getInstance hands out one shared
 * instance.
 */
package com.kakao.report.http;

import com.kakao.report.model.ChannelRateInfo;
import com.kakao.report.model.ConversionRateInfo;
import com.kakao.report.model.DealDetailsInfo;
import com.kakao.report.model.ItemList;
import com.kakao.report.model.StatisticsChartInfo;
import com.kakao.report.model.TeamItem;
import com.kakao.report.model.TeamMemberInfo;
import com.kakao.report.model.TeamPKInfo;
import com.dorvono.rxlibui.support.http.BaseHttp;
import com.dorvono.rxlibui.support.http.BaseSaasApiManager;
import com.dorvono.rxlibui.support.http.KKHttpResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;

public class BuildApi extends BaseSaasApiManager {
    /**
     * Within this class it is assigned only in ipHostChange, and every request method reads it, so
     * ipHostChange must have run on the instance before the first request.
     */
    private IBuildApi iMineApi;

    public BuildApi() {
    }

    public static BuildApi getInstance() {
        return HelperHolder.helper;
    }

    @Override
    public void ipHostChange() {
        // BaseHttp.buildingBaseUrl is read each time this runs, so a new base URL applies only
        // after ipHostChange is called again.
        initRetrofit(BaseHttp.buildingBaseUrl);
        iMineApi = create(IBuildApi.class);
    }

    /**
     * 获取团队列表
     */
    public Observable getTeamList(long buildingId) {
        // The building id becomes a path segment (v4/report/team-list/{buildingId}). Every other
        // request here sends its arguments as query parameters.
        Observable<Response<KKHttpResult<List<TeamItem>>>> observable = iMineApi.getTeamList(buildingId);
        return wrapObservable(observable);
    }



    /**
     * 获取自定义时间段的楼盘报表统计信息
     *
     * @param buildingId 楼盘id
     */
    public Observable getCustomStatistics(long buildingId, String selectDate, int teamId, int timeType, boolean isCache) {
        Observable observable;
        // When isCache is true, the HTTP Cache-Control value asks only for a stored response and
        // accepts one up to 86400 seconds (24 hours) stale. When it is false, the request carries
        // proxy-revalidate instead.
        if (isCache) {
            observable = iMineApi.getCustomStatistics(buildingId, selectDate, teamId, timeType, "public, only-if-cached, max-stale=86400");
            observable = wrapObservable(observable);
        } else {
            observable = iMineApi.getCustomStatistics(buildingId, selectDate, teamId, timeType, "proxy-revalidate");
            observable = wrapObservable(observable);
        }
        return observable;
    }

    /**
     * 获取自定义时间段的楼盘报表统计信息图表数据
     *
     * @param buildingId 楼盘id
     */
    public Observable getStatisticsChart(long buildingId, String selectDate, int teamId, int timeType) {
        Observable<Response<KKHttpResult<StatisticsChartInfo>>> observable = iMineApi.getStatisticsChart(buildingId, selectDate, teamId, timeType);
        return wrapObservable(observable);
    }

    /**
     * 获取自定义时间段的楼盘转换率
     *
     * @param buildingId 楼盘id
     */
    public Observable getConversionRate(long buildingId, String selectDate, int teamId, int timeType) {
        Observable<Response<KKHttpResult<ConversionRateInfo>>> observable = iMineApi.getConversionRate(buildingId, selectDate, teamId, timeType);
        return wrapObservable(observable);
    }

    /**
     * 获取自定义时间段的楼盘渠道成交详情
     *
     * @param buildingId 楼盘id
     * @param teamName   团队成员名字（搜索用）
     * @param pageIndex  页码
     * @param pageSize   每页个数
     */
    public Observable getDealDetail(long buildingId, String selectDate, int teamId, int timeType, String teamName, int pageIndex, int pageSize) {
        // pageIndex goes out as the pageIndex query parameter. teamName is a search string passed
        // on unchanged.
        Observable<Response<KKHttpResult<ItemList<DealDetailsInfo>>>> observable = iMineApi.getDealDetail(buildingId, selectDate, teamId, timeType, teamName, pageIndex, pageSize);
        return wrapObservable(observable);
    }

    /**
     * 获取自定义时间段的楼盘团队PK
     */
    public Observable getTeamPk(long buildingId, String selectDate, int sortType, int timeType) {
        Observable<Response<KKHttpResult<ArrayList<TeamPKInfo>>>> observable = iMineApi.getTeamPk(buildingId, selectDate, sortType, timeType);
        return wrapObservable(observable);
    }

    /**
     * 获取自定义时间段的团队对成员进行PK信息
     */
    public Observable getTeamMember(long buildingId, long orgId, int orgType, String selectDate, int sortType, int timeType) {
        // All six arguments become query parameters. orgId and orgType are added to the building,
        // date, sort and time values that getTeamPk also sends.
        Observable<Response<KKHttpResult<ArrayList<TeamMemberInfo>>>> observable = iMineApi.getTeamMember(buildingId, orgId, orgType, selectDate, sortType, timeType);
        return wrapObservable(observable);
    }

    /**
     * 获取自定义时间段的楼盘渠道报表
     */
    public Observable getChannelStatistics(long buildingId, String selectDate, int sortType, int timeType, boolean isCache) {
        Observable observable;
        if (isCache) {
            // Uses the same Cache-Control choice as getCustomStatistics: a cached copy up to one
            // day stale, or proxy-revalidate when isCache is false.
            observable = iMineApi.getChannelStatistics(buildingId, selectDate, sortType, timeType, "public, only-if-cached, max-stale=86400");
            observable = wrapObservable(observable);
        } else {
            observable = iMineApi.getChannelStatistics(buildingId, selectDate, sortType, timeType, "proxy-revalidate");
            observable = wrapObservable(observable);
        }
        return observable;
    }

    /**
     * 获取自定义时间段的楼盘渠道转换率
     */
    public Observable getChannelRate(long buildingId, String selectDate, int sortType, int timeType) {
        Observable<Response<KKHttpResult<ArrayList<ChannelRateInfo>>>> observable = iMineApi.getChannelRate(buildingId, selectDate, sortType, timeType);
        return wrapObservable(observable);
    }

    private static class HelperHolder {
        /**
         * The JVM initializes HelperHolder once, on the first getInstance call, so every
         * getInstance call returns this same object.
         */
        public static final BuildApi helper = new BuildApi();
    }
}
