/*
 * Drives a picker dialog where the user narrows down region, optional sub-region, term and
 * building, then broadcasts the chosen building. The first level comes from the info object in the
 * fragment arguments. Each tap clears the levels below it, shows any list stored locally for the
 * new selection, and requests fresh data for the next level. dealRegionBuildingInfo uses
 * chooseType to decide which level a response fills. It rewrites the local copy and redraws only
 * when the fetched JSON differs from the stored JSON, and a request counter discards every
 * response except the latest.
 */
package com.kakao.trade.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topsales.trade.R;
import com.kakao.trade.adapter.RegionBuildingAdapter;
import com.kakao.trade.bean.control.BuildingItem;
import com.kakao.trade.bean.control.RegionTermBuildingInfo;
import com.kakao.trade.http.TradeApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.tag.FlowTagContainer;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.database.AbDbKeyUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.AbUserCenter;
import com.dorvono.rxlibui.view.XiaoGuanButton;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class SelectBuildingFragment extends DialogBaseFragment {

    private ScrollView sv_data;

    private LinearLayout ll_sub_region;
    private LinearLayout ll_term;
    private LinearLayout ll_building;

    private FlowTagContainer tl_region;
    private FlowTagContainer tl_sub_region;
    private FlowTagContainer tl_term;
    private FlowTagContainer tl_building;

    private XiaoGuanButton btn_ok;

    private RegionBuildingAdapter regionListAdapter;
    private RegionBuildingAdapter subRegionListAdapter;
    private RegionBuildingAdapter termListAdapter;
    private RegionBuildingAdapter buildingListAdapter;

    /**
     * Project id taken from the arguments and sent as the buildingId parameter on every request.
     * It is separate from chooseBuildingId, which holds the building item the user picked.
     */
    private long buildingId;
    /**
     * Only the first-level list of this argument object is read, in initRegionInfo. Deeper levels
     * always come from request responses or the local store.
     */
    private RegionTermBuildingInfo regionTermBuildingInfo;

    /**
     * 当前选择的级别（0 没操作 1：分区 2：子分区 3：期）
     */
    private int chooseType = 0;
    /**
     * 分区id
     */
    private long chooseRegionId = -1;
    /**
     * 分区名称
     */
    private String chooseRegionName = "";
    /**
     * 子分区id
     */
    private long chooseSubRegionId = -1;
    /**
     * 子分区名称
     */
    private String chooseSubRegionName = "";
    /**
     * 期id
     */
    private long chooseTermId = -1;
    /**
     * 期名称
     */
    private String chooseTermName = "";
    /**
     * 栋id
     */
    private long chooseBuildingId = -1;
    /**
     * 栋名称
     */
    private String chooseBuildingName = "";

    /**
     * Read once when the fragment is constructed and used as the prefix of every local store key.
     * Because it is a String, the ids appended after it are joined as text, not added: prefix
     * "12", region 3 and sub-region 4 give the key "1234".
     */
    private String currentBuildId = "" + AbUserCenter.getCurrentSelectBuilding().getKid();

    /**
     * 最近一次请求的序号
     */
    private int buildPartRequestSeq = 0;

    /**
     * Packs both values into the arguments under the keys that initData reads back. The info
     * object travels as a Serializable.
     */
    public static SelectBuildingFragment get(long buildingId, RegionTermBuildingInfo regionTermBuildingInfo) {
        SelectBuildingFragment fragment = new SelectBuildingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("buildingId", buildingId);
        bundle.putSerializable("regionbuildinginfo", regionTermBuildingInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setListener() {

        // Unlike the item taps, the OK button is wired in setListener, not in the load methods.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // -1 means no building is picked. Every tap above the building level resets it to
                // -1, so OK only succeeds after a building tag is tapped.
                if (chooseBuildingId != -1) {
                    String chooseRegionBuildingName = chooseRegionName;
                    // The sub-region part is skipped when its name is empty. Region "A", term "T1"
                    // and building "B2" give "A-T1-B2"; adding sub-region "S" gives "A-S-T1-B2".
                    chooseRegionBuildingName += TextUtils.isEmpty(chooseSubRegionName) ? "" : ("-" + chooseSubRegionName);
                    chooseRegionBuildingName += "-" + chooseTermName + "-" + chooseBuildingName;
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setWhat(ITranCode.Trade.ACT_SELECT_BUILDING);
                    baseResponse.setMessage(chooseRegionBuildingName);
                    baseResponse.setData(chooseBuildingId);
                    // The event carries the building id as data and the joined label as message,
                    // under the select-building code that listeners match on.
                    TViewWatcher.newInstance().notifyAll(baseResponse);
                } else {
                    // Nothing is sent when no building is selected; the toast tells the user that
                    // no building has been chosen.
                    AbToast.show("未选择楼幢");
                }

            }
        });
    }

    @Override
    protected int loadView() {
        return R.layout.trade_fragment_select_building;
    }

    @Override
    protected void initView(View parentView) {
        sv_data = findView(parentView, R.id.sv_data);

        ll_sub_region = findView(parentView, R.id.ll_sub_region);
        ll_term = findView(parentView, R.id.ll_term);
        ll_building = findView(parentView, R.id.ll_building);

        tl_region = findView(parentView, R.id.tl_region);
        tl_sub_region = findView(parentView, R.id.tl_sub_region);
        tl_term = findView(parentView, R.id.tl_term);
        tl_building = findView(parentView, R.id.tl_building);

        btn_ok = findView(parentView, R.id.btn_ok);
    }

    @Override
    public void initData() {

        // The keys must match the ones written by get; the info object may be null if it was never
        // supplied.
        Bundle bundle = getArguments();
        buildingId = bundle.getLong("buildingId");
        regionTermBuildingInfo = (RegionTermBuildingInfo) bundle.getSerializable("regionbuildinginfo");

        // All four adapters start without data and are filled later through clearTo. Tag
        // containers are attached only when their level first has data.
        regionListAdapter = new RegionBuildingAdapter(BaseLibConfig.context, null);
        subRegionListAdapter = new RegionBuildingAdapter(BaseLibConfig.context, null);
        termListAdapter = new RegionBuildingAdapter(BaseLibConfig.context, null);
        buildingListAdapter = new RegionBuildingAdapter(BaseLibConfig.context, null);

        initRegionInfo();

    }

    private void initRegionInfo() {

        // When the info object is null or its first-level list is empty, nothing is bound and the
        // dialog shows no choices.
        if (regionTermBuildingInfo != null) {
            final List<BuildingItem> regionList = regionTermBuildingInfo.getBuildPartListAppRegion1().getList();
            if (regionList != null && regionList.size() != 0) {
                tl_region.setAdapter(regionListAdapter);
                tl_region.setOnItemClickListener(new FlowTagContainer.OnItemClickListener() {
                    @Override
                    public void itemClick(FlowTagContainer view, int position) {
                        // Picking a region invalidates everything below it. The building choice
                        // and the lower sections are cleared so that OK cannot send a building
                        // from the previous region.
                        regionListAdapter.setCurrentSelectPosition(position);
                        chooseBuildingId = -1;
                        ll_sub_region.setVisibility(View.GONE);
                        subRegionListAdapter.clear();
                        ll_term.setVisibility(View.GONE);
                        termListAdapter.clear();
                        ll_building.setVisibility(View.GONE);
                        buildingListAdapter.clear();
                        BuildingItem buildingItem = regionList.get(position);
                        chooseRegionId = buildingItem.getBuildPartId();
                        chooseRegionName = buildingItem.getBuildPartName();

                        // Level 1 routes the next response to the sub-region branch of
                        // dealRegionBuildingInfo.
                        chooseType = 1;

                        // The key is the prefix plus the region id, for example "12" + 3 gives
                        // "123". The stored JSON, if any, is parsed back into a list of items.
                        List<BuildingItem> subReiongList = AbJsonParseUtils.jsonToBean(AbDbKeyUtils.getString(currentBuildId + chooseRegionId), new TypeToken<List<BuildingItem>>() {
                        }.getType());

                        // When a stored list exists, it is shown at once and refreshed without a
                        // loading indicator. Otherwise the request shows loading, because the user
                        // has nothing to look at.
                        if (subReiongList != null && subReiongList.size() > 0) {
                            loadSubRegionData(subReiongList);
                            // Passing -1 leaves buildPartId2 and periodId out of the request.
                            getBuildPartList(buildingId, chooseRegionId, -1, -1, false);
                        } else {
                            getBuildPartList(buildingId, chooseRegionId, -1, -1, true);
                        }
                    }
                });
                // clearTo runs after the click listener is set, so tags are clickable as soon as
                // they appear.
                regionListAdapter.clearTo(regionList);
            }
        }
    }

    /**
     * The fragment takes no action on broadcast messages.
     */
    @Override
    public void onReceive(BaseResponse message) {

    }

    /**
     * 处理楼幢楼期数据
     */
    private void dealRegionBuildingInfo(RegionTermBuildingInfo regionTermBuildingInfo) {
        String hasCache;
        String beingCache;
        // chooseType is read when the response arrives, not when the request was sent. Each tap
        // sets it before its request, and stale responses are dropped, so it matches the latest
        // request.
        switch (chooseType) {
            case 1:
                if (regionTermBuildingInfo != null && regionTermBuildingInfo.getBuildPartListAppRegion2().getList() != null
                        && regionTermBuildingInfo.getBuildPartListAppRegion2().getList().size() != 0) {
                    hasCache = AbDbKeyUtils.getString(currentBuildId + chooseRegionId);
                    List<BuildingItem> regionList = regionTermBuildingInfo.getBuildPartListAppRegion2().getList();
                    beingCache = AbJsonParseUtils.getJsonString(regionList);
                    // An equal string means the click handler already drew this exact list from
                    // the store, so only a changed list is saved and redrawn.
                    if (!hasCache.equals(beingCache)) {
                        AbDbKeyUtils.put(currentBuildId + chooseRegionId, beingCache);
                        loadSubRegionData(regionList);
                    }
                } else {
                    // A region without sub-regions skips that level. The sub-region is set to id 0
                    // with an empty name, so the label omits it. The term list is then stored
                    // under prefix + region + "0", for example "1230".
                    chooseType = 2;
                    chooseSubRegionId = 0;
                    chooseSubRegionName = "";
                    hasCache = AbDbKeyUtils.getString(currentBuildId + chooseRegionId + chooseSubRegionId);
                    List<BuildingItem> termList = AbJsonParseUtils.jsonToBean(hasCache, new TypeToken<List<BuildingItem>>() {
                    }.getType());
                    if (termList != null && termList.size() > 0) {
                        loadTermData(termList);
                        // Sub-region id 0 is not -1, so this request sends buildPartId2=0 along
                        // with the region.
                        getBuildPartList(buildingId, chooseRegionId, chooseSubRegionId, -1, false);
                    } else {
                        getBuildPartList(buildingId, chooseRegionId, chooseSubRegionId, -1, true);
                    }
                }
                break;
            case 2:
                // When the term list is empty, nothing is drawn and the term and building sections
                // stay hidden.
                if (regionTermBuildingInfo != null && regionTermBuildingInfo.getBuildPartListAppPeriod() != null
                        && regionTermBuildingInfo.getBuildPartListAppPeriod().getList().size() != 0) {
                    hasCache = AbDbKeyUtils.getString(currentBuildId + chooseRegionId + chooseSubRegionId);
                    List<BuildingItem> termList = regionTermBuildingInfo.getBuildPartListAppPeriod().getList();
                    beingCache = AbJsonParseUtils.getJsonString(termList);
                    if (!hasCache.equals(beingCache)) {
                        AbDbKeyUtils.put(currentBuildId + chooseRegionId + chooseSubRegionId, beingCache);
                        loadTermData(termList);
                    }
                }
                break;
            // Level 3 fills the building list. Its key appends all three ids, for example "12" + 3
            // + 4 + 5 gives "12345".
            case 3:
                if (regionTermBuildingInfo != null && regionTermBuildingInfo.getBuildPartListAppRegion6().getList() != null
                        && regionTermBuildingInfo.getBuildPartListAppRegion6().getList().size() != 0) {
                    hasCache = AbDbKeyUtils.getString(currentBuildId + chooseRegionId + chooseSubRegionId + chooseTermId);
                    List<BuildingItem> buildingList = regionTermBuildingInfo.getBuildPartListAppRegion6().getList();
                    beingCache = AbJsonParseUtils.getJsonString(buildingList);
                    if (!hasCache.equals(beingCache)) {
                        AbDbKeyUtils.put(currentBuildId + chooseRegionId + chooseSubRegionId + chooseTermId, beingCache);
                        loadBuildingData(buildingList);
                    }
                }
                break;
        }

    }

    /**
     * Called both with stored data from the term tap and with fresh data from
     * dealRegionBuildingInfo. The adapter and listener are bound again each time, and the listener
     * closes over the list passed to that call.
     */
    private void loadBuildingData(final List<BuildingItem> buildingList) {
        ll_building.setVisibility(View.VISIBLE);
        tl_building.setAdapter(buildingListAdapter);
        tl_building.setOnItemClickListener(new FlowTagContainer.OnItemClickListener() {
            @Override
            public void itemClick(FlowTagContainer view, int position) {
                // Tapping a building is the only step that sets chooseBuildingId to a real id,
                // which enables OK.
                buildingListAdapter.setCurrentSelectPosition(position);
                BuildingItem buildingItem = buildingList.get(position);
                chooseBuildingName = buildingItem.getBuildPartName();
                chooseBuildingId = buildingItem.getBuildPartId();
            }
        });
        buildingListAdapter.clearTo(buildingList);
        // The scroll is posted so it runs after layout, once the newly visible section has its
        // real top. Scrolling by top minus the current scroll moves the section to the top of the
        // viewport: top 800 with scrollY 300 scrolls by 500.
        ll_building.post(new Runnable() {
            @Override
            public void run() {
                sv_data.smoothScrollBy(0, ll_building.getTop() - sv_data.getScrollY());
            }
        });
    }

    private void loadTermData(final List<BuildingItem> termList) {
        ll_term.setVisibility(View.VISIBLE);
        tl_term.setAdapter(termListAdapter);
        tl_term.setOnItemClickListener(new FlowTagContainer.OnItemClickListener() {
            @Override
            public void itemClick(FlowTagContainer view, int position) {
                termListAdapter.setCurrentSelectPosition(position);
                // A new term invalidates the building choice, so the building section is hidden
                // and emptied before the new term's buildings load.
                chooseBuildingId = -1;
                ll_building.setVisibility(View.GONE);
                buildingListAdapter.clear();
                // Level 3 routes the response to the building branch.
                chooseType = 3;
                BuildingItem buildingItem = termList.get(position);
                chooseTermId = buildingItem.getBuildPartId();
                chooseTermName = buildingItem.getBuildPartName();

                // The term's buildings are looked up under prefix + region + sub-region + term. A
                // hit is shown at once and refreshed quietly.
                List<BuildingItem> cacheList = AbJsonParseUtils.jsonToBean(AbDbKeyUtils.getString(currentBuildId + chooseRegionId + chooseSubRegionId + chooseTermId), new TypeToken<List<BuildingItem>>() {
                }.getType());
                if (cacheList != null && cacheList.size() > 0) {
                    loadBuildingData(cacheList);
                    getBuildPartList(buildingId, chooseRegionId, chooseSubRegionId, chooseTermId, false);
                } else {
                    getBuildPartList(buildingId, chooseRegionId, chooseSubRegionId, chooseTermId, true);
                }
            }
        });
        termListAdapter.clearTo(termList);
        ll_term.post(new Runnable() {
            @Override
            public void run() {
                sv_data.smoothScrollBy(0, ll_term.getTop() - sv_data.getScrollY());
            }
        });
    }

    private void loadSubRegionData(final List<BuildingItem> subRegionList) {
        ll_sub_region.setVisibility(View.VISIBLE);
        tl_sub_region.setAdapter(subRegionListAdapter);
        tl_sub_region.setOnItemClickListener(new FlowTagContainer.OnItemClickListener() {

            @Override
            public void itemClick(FlowTagContainer view, int position) {
                // Choosing a sub-region resets the term and building sections and the building
                // choice, just as a region tap resets the levels below it.
                subRegionListAdapter.setCurrentSelectPosition(position);
                chooseBuildingId = -1;
                ll_term.setVisibility(View.GONE);
                termListAdapter.clear();
                ll_building.setVisibility(View.GONE);
                buildingListAdapter.clear();
                // Level 2 routes the response to the term branch of dealRegionBuildingInfo.
                chooseType = 2;
                BuildingItem buildingItem = subRegionList.get(position);
                chooseSubRegionId = buildingItem.getBuildPartId();
                chooseSubRegionName = buildingItem.getBuildPartName();
                // The terms are stored under prefix + region + sub-region, the same key that case
                // 2 writes.
                List<BuildingItem> cacheTermList = AbJsonParseUtils.jsonToBean(AbDbKeyUtils.getString(currentBuildId + chooseRegionId + chooseSubRegionId), new TypeToken<List<BuildingItem>>() {
                }.getType());
                if (cacheTermList != null && cacheTermList.size() > 0) {
                    loadTermData(cacheTermList);
                    getBuildPartList(buildingId, chooseRegionId, chooseSubRegionId, -1, false);
                } else {
                    getBuildPartList(buildingId, chooseRegionId, chooseSubRegionId, -1, true);
                }
            }
        });

        subRegionListAdapter.clearTo(subRegionList);
        ll_sub_region.post(new Runnable() {
            @Override
            public void run() {
                sv_data.smoothScrollBy(0, ll_sub_region.getTop() - sv_data.getScrollY());
            }
        });
    }

    /**
     * 获取住宅的区域期数幢列表
     *
     * @param buildingId  楼盘id
     * @param regionId    分区id
     * @param subRegionId 子分区id
     * @param termId      期id
     * @param isLoading   是否显示loading
     */
    private void getBuildPartList(long buildingId, long regionId, long subRegionId, long termId, boolean isLoading) {
        // buildingId and isApp are always sent. Each -1 argument leaves its id out, so the server
        // receives only the ids of the selected levels.
        HashMap<String, String> params = new HashMap<>();
        params.put("buildingId", "" + buildingId);
        params.put("isApp", "true");

        if (regionId != -1) {
            params.put("buildPartId1", "" + regionId);
        }
        if (subRegionId != -1) {
            params.put("buildPartId2", "" + subRegionId);
        }
        if (termId != -1) {
            params.put("periodId", "" + termId);
        }

        Observable observable;
        // The pre-increment gives each call a new, higher number. The final copy is captured so
        // the callback can compare it with the counter when the response arrives.
        final int requestSeq = ++buildPartRequestSeq;

        // Only the loading variant attaches the fragment through doOnSubscribe. It is paired with
        // the netWorkLoading indicator passed to the subscriber below.
        if (isLoading) {
            observable = TradeApi.getInstance().getBuildPartList(params).doOnSubscribe(this);
        } else {
            observable = TradeApi.getInstance().getBuildPartList(params);
        }

        // The destroy-lifecycle binding goes along with the subscription. The subscriber shows a
        // loading indicator only when isLoading is true.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<RegionTermBuildingInfo>(isLoading ? netWorkLoading : null) {

            @Override
            public void onNext(HttpResult<RegionTermBuildingInfo> result) {
                // Tapping region A (sequence 1) and then region B (sequence 2) means A's late
                // response has 1 ≠ 2 and is dropped. A response with null data is ignored as well.
                if (requestSeq == buildPartRequestSeq && result.getData() != null) {
                    RegionTermBuildingInfo regionTermBuildingInfo = result.getData();
                    dealRegionBuildingInfo(regionTermBuildingInfo);
                }
            }
        });
    }

}
