package com.kakao.report.http;

import com.kakao.report.model.ChannelRateInfo;
import com.kakao.report.model.ChannelStatisticsInfo;
import com.kakao.report.model.ConversionRateInfo;
import com.kakao.report.model.CustomStatisticsInfo;
import com.kakao.report.model.DealDetailsInfo;
import com.kakao.report.model.ItemList;
import com.kakao.report.model.StatisticsChartInfo;
import com.kakao.report.model.TeamItem;
import com.kakao.report.model.TeamMemberInfo;
import com.kakao.report.model.TeamPKInfo;
import com.dorvono.rxlibui.support.http.KKHttpResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 楼盘管理相关接口
 */
public interface IBuildApi {

    /**
     * 获取团队列表
     */
    @GET("v4/report/team-list/{buildingId}")
    Observable<Response<KKHttpResult<List<TeamItem>>>> getTeamList(@Path("buildingId") long buildingId);

    /**
     * 获取自定义时间段的楼盘报表统计信息
     *
     * @param buildingId 楼盘id
     * @param teamId     团队id
     */
    @GET("v4/report/customer-report")
    Observable<Response<KKHttpResult<CustomStatisticsInfo>>> getCustomStatistics(@Query("buildingId") long buildingId, @Query("selectDate") String selectDate, @Query("teamId") int teamId, @Query("timeType") int timeType,
                                                                                 @Header("Cache-Control") String cacheControl);

    /**
     * 获取自定义时间段的楼盘报表统计信息图表数据
     *
     * @param buildingId 楼盘id
     * @param teamId     团队id
     */
    @GET("v4/report/customer-report-chart")
    Observable<Response<KKHttpResult<StatisticsChartInfo>>> getStatisticsChart(@Query("buildingId") long buildingId, @Query("selectDate") String selectDate, @Query("teamId") int teamId, @Query("timeType") int timeType);

    /**
     * 获取自定义时间段的楼盘转换率
     *
     * @param buildingId 楼盘id
     * @param selectDate 时间
     * @param teamId     团队id
     */
    @GET("v4/report/percent-conversion-report")
    Observable<Response<KKHttpResult<ConversionRateInfo>>> getConversionRate(@Query("buildingId") long buildingId, @Query("selectDate") String selectDate, @Query("teamId") int teamId, @Query("timeType") int timeType);

    /**
     * 获取自定义时间段的楼盘渠道成交详情
     *
     * @param buildingId  楼盘id
     * @param teamName    团队成员名字（搜索用）
     * @param currentPage 页码
     * @param pageSize    每页个数
     */
    @GET("v4/report/channel-detail-report")
    Observable<Response<KKHttpResult<ItemList<DealDetailsInfo>>>> getDealDetail(@Query("buildingId") long buildingId, @Query("selectDate") String selectDate, @Query("teamId") int teamId, @Query("timeType") int timeType,
                                                                                @Query("teamName") String teamName, @Query("pageIndex") int currentPage, @Query("pageSize") int pageSize);

    /**
     * 获取自定义时间段的楼盘团队PK
     */
    @GET("v4/report/teamPkData")
    Observable<Response<KKHttpResult<ArrayList<TeamPKInfo>>>> getTeamPk(@Query("buildingId") long buildingId, @Query("selectDate") String selectDate, @Query("sortType") int sortType, @Query("timeType") int timeType);

    /**
     * 获取自定义时间段的团队对成员进行PK信息
     */
    @GET("v4/report/teamMemberPkData")
    Observable<Response<KKHttpResult<ArrayList<TeamMemberInfo>>>> getTeamMember(@Query("buildingId") long buildingId, @Query("orgId") long orgId, @Query("orgType") int orgType, @Query("selectDate") String selectDate, @Query("sortType") int sortType, @Query("timeType") int timeType);

    /**
     * 获取自定义时间段的楼盘渠道报表
     *
     * @param selectDate 时间
     */
    @GET("v4/report/channel-list-report")
    Observable<Response<KKHttpResult<ArrayList<ChannelStatisticsInfo>>>> getChannelStatistics(@Query("buildingId") long buildingId, @Query("selectDate") String selectDate, @Query("sortType") int sortType, @Query("timeType") int timeType, @Header("Cache-Control") String cacheControl);

    /**
     * 获取自定义时间段的楼盘渠道转换率
     *
     * @param selectDate 时间
     */
    @GET("v4/report/channel-percent-conversion-report")
    Observable<Response<KKHttpResult<ArrayList<ChannelRateInfo>>>> getChannelRate(@Query("buildingId") long buildingId, @Query("selectDate") String selectDate, @Query("sortType") int sortType, @Query("timeType") int timeType);

}
