/*
 * Lets the user pick a place on a map and returns it to the caller as a SuggestionData extra under
 * request code 10086. On the first location fix the activity takes the fix's city name, then
 * reverse geocodes preset coordinates, or geocodes a preset address and centres on the fix.
 * Tapping a keyword search result, ending a map pan and a successful address geocode all lead to a
 * reverse geocode. Its result fills the shared suggestionData, moves the single marker and shows
 * the address label. Keyword searches run page by page within the current city through the
 * pull-refresh helper, and confirm returns suggestionData unless retry has set it to null.
 */
package com.kakao.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.kakao.customer.adapter.SuggestionAdapter;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSystemTool;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.swipbackhelper.SwipeBackHelper;
import com.dorvono.rxlibui.model.SuggestionData;
import com.dorvono.rxlibui.model.TopLocation;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.utils.LocationManager;

/**
 * desc   : 位置定位
 */
@Route(path = "/customer/activity/getLocation")
public class MapCustomerLocationActivity extends CustomerBaseActivity implements OnGetGeoCoderResultListener, IPullRefreshLister, LocationManager.KKLocationListener {

    private RecyclerView mRecyclerView;
    private MapView bdMapView;

    private ImageView iv_clear;
    private Button btn_retry;
    private Button btn_confirm;
    private EditText mEditText;

    private TextView tv_location;
    /**
     * Place being built: created empty in initData, filled by each accepted reverse-geocode
     * result, set to null by retry and returned by confirm.
     */
    private SuggestionData suggestionData;
    private LocationManager locationManager;
    private BaiduMap mBaiduMap;

    private SuggestionAdapter suggestionAdapter;
    /**
     * Search result the user tapped; while set, the next accepted reverse-geocode result takes its
     * name and address instead of the first POI's, then clears it.
     */
    private PoiInfo poiInfo;
    /**
     * Single draggable marker, added on the first setMyLocation and moved afterwards; retry
     * removes all overlays and nulls it so the next point adds a fresh one.
     */
    private Marker myMarker;

    private PoiSearch mPoiSearch;
    private GeoCoder mGeoSearch;

    /**
     * Marker icon, loaded once per activity and recycled in onDestroy.
     */
    private BitmapDescriptor myMap = BitmapDescriptorFactory.fromResource(R.drawable.customer_map_locate);

    /**
     * pull refresh helper
     */
    protected KkPullLayout mKkPullLayout;
    protected PullRefreshHelper mPullRefreshHelper;

    /**
     * City used for keyword and address searches until the first location fix reports a non-empty
     * city name.
     */
    private String locationCityName = "杭州市";

    /**
     * Filled by ARouter.inject in initData from the intent extras of the same names.
     */
    @Autowired
    public double latitude;

    @Autowired
    public double longitude;

    @Autowired
    public String address;

    /**
     * Receives every keyword search page, whether started from the editor, a refresh or a
     * load-more.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        public void onGetPoiResult(PoiResult result) {
            // Hides the dialog the editor search opened; refresh and load-more results also pass
            // through here.
            netWorkLoading.hideDialog();
            // On a failed search a toast is shown and the helper gets null instead of a list.
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                AbToast.show(R.string.customer_map_location_failed_hint);
                mPullRefreshHelper.listViewNotifyDataSetChanged(null, mKkPullLayout);
            } else {
                mKkPullLayout.setVisibility(View.VISIBLE);
                // A page equal to the helper's initial page marks a fresh search, so the list is
                // replaced; any other page number appends to the list already shown.
                if (result.getCurrentPageNum() == mPullRefreshHelper.getInitPageNum()) {
                    suggestionAdapter.replaceAll(result.getAllPoi());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, result.getAllPoi(), mKkPullLayout);
                } else {
                    suggestionAdapter.addAll(result.getAllPoi());
                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, result.getAllPoi(), mKkPullLayout);
                }
            }
        }

        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    /**
     * Starts the picker with no preset place; the chosen place comes back to the caller's activity
     * result under request code 10086.
     */
    public static void launch(Activity activity) {
        ARouter.getInstance().build("/customer/activity/getLocation", "customer")
                .navigation(activity, 10086);
    }

    /**
     * 带有默认值,回显
     */
    public static void launch(Activity activity, Double latitude, Double longitude, String address) {
        // Passes a preset place to pre-fill the picker; withDouble takes primitive doubles, so a
        // null latitude or longitude throws a NullPointerException on unboxing.
        ARouter.getInstance().build("/customer/activity/getLocation", "customer")
                .withDouble("latitude", latitude)
                .withDouble("longitude", longitude)
                .withString("address", address)
                .navigation(activity, 10086);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this)
                .setTitle(getString(R.string.customer_map_location_title))
                .setNavigationAsBackButton();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_map_location);
    }

    /**
     * Set once the first location fix is handled, so later fixes are ignored.
     */
    private boolean first = false;

    @Override
    protected void initView() {
        RelativeLayout rl_search = (RelativeLayout) findView(R.id.rl_search);
        mRecyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        bdMapView = (MapView) findView(R.id.bdmap);
        btn_retry = (Button) findView(R.id.btn_retry);
        btn_confirm = (Button) findView(R.id.btn_confirm);
        mEditText = (EditText) findView(R.id.mEditText);
        iv_clear = (ImageView) findView(R.id.iv_clear);
        tv_location = (TextView) findView(R.id.tv_location);
        mKkPullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);

        // refresh helper
        mPullRefreshHelper = new PullRefreshHelper(14, 0, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        AbEmptyViewHelper emptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);

        GradientDrawable drawable = new AbDrawableUtil(mContext)
                .setBackgroundColor(R.color.sys_orange)
                .setCornerRadii(180)
                .build();
        btn_retry.setBackground(drawable);


        GradientDrawable drawable1 = new AbDrawableUtil(mContext)
                .setBackgroundColor(R.color.sys_green)
                .setCornerRadii(180)
                .build();
        btn_confirm.setBackground(drawable1);


        GradientDrawable drawable2 = new AbDrawableUtil(mContext)
                .setBackgroundColor(R.color.sys_white)
                .setStroke(1, R.color.sys_line_split_1)
                .setCornerRadii(3)
                .build();
        rl_search.setBackground(drawable2);

        //adpter
        suggestionAdapter = new SuggestionAdapter(mContext);
        new RecyclerBuild(mRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(suggestionAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // The tapped result is stored before the reverse geocode so
                        // onGetReverseGeoCodeResult uses its name and address; the list is then
                        // hidden and emptied.
                        poiInfo = (PoiInfo) suggestionAdapter.getDatas().get(position);
                        Log.d("linjie", new Gson().toJson(poiInfo.location));
                        mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(poiInfo.location));
                        mKkPullLayout.setVisibility(View.GONE);
                        suggestionAdapter.clear();
                    }
                });


        GradientDrawable posDrawable = new AbDrawableUtil(this)
                .setCornerRadii(6)
                .setBackgroundColor(R.color.sys_white)
                .build();
        tv_location.setBackground(posDrawable);
    }

    @Override
    protected void initData() {
        //禁止滑动返回
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        // Must run before location updates start, because the first fix reads latitude, longitude
        // and address.
        ARouter.getInstance().inject(this);

        bdMapView.showZoomControls(false);
        BaiduMapOptions options = new BaiduMapOptions();
        options.rotateGesturesEnabled(false);
        mBaiduMap = bdMapView.getMap();
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        //百度地图定位
        locationManager = new LocationManager(this, this, 5000);
        locationManager.activate(true);

        MapStatus mapStatus = new MapStatus.Builder()
                .zoom(14f)
                .build();
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(statusUpdate);
        // Zoom starts at 14 and is kept between 12 and 20.
        mBaiduMap.setMaxAndMinZoomLevel(20, 12);


        // 地理编码
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        mGeoSearch = GeoCoder.newInstance();

        suggestionData = new SuggestionData();
    }

    @Override
    protected void setListener() {
        // Geocode and reverse-geocode results reach this activity only through this listener.
        mGeoSearch.setOnGetGeoCodeResultListener(this);
        iv_clear.setOnClickListener(this);
        btn_retry.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text.
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key or an unspecified action triggers a search; an empty field
                // consumes the action without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The text is kept even when empty, so onRefresh and onLoadMore always use the
                    // latest query.
                    queryString = v.getText().toString();
                    if (!TextUtils.isEmpty(v.getText())) {
                        AbSystemTool.hideKeyBoard(MapCustomerLocationActivity.this);
                        netWorkLoading.showDialog();
                        queryString = v.getText().toString();
                        // An editor search always starts at the helper's initial page within
                        // locationCityName; results go to poiListener.
                        mPoiSearch.searchInCity(new PoiCitySearchOption()
                                .city(locationCityName)
                                .keyword(queryString)
                                .pageCapacity(14)
                                .pageNum(mPullRefreshHelper.getInitPageNum()));
                    }
                    return true;
                }
                return false;
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            public void onMapStatusChangeStart(MapStatus arg0) {
            }

            // While the map moves, the address label is hidden and the marker follows the centre.
            public void onMapStatusChange(MapStatus status) {
                tv_location.setVisibility(View.GONE);
                if (myMarker != null) {
                    myMarker.setPosition(status.bound.getCenter());
                }
            }

            public void onMapStatusChangeFinish(MapStatus status) {
                // When movement stops, the centre is reverse geocoded, which rebuilds
                // suggestionData from the first POI unless a tapped result is pending.
                mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(status.bound.getCenter()));
            }
        });
    }


    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_clear) {

            // Clears the search and hides the list and label but keeps suggestionData and the
            // marker, so confirm still returns the last place.
            mEditText.setText("");
            queryString = "";
            mKkPullLayout.setVisibility(View.GONE);
            suggestionAdapter.clear();
            tv_location.setVisibility(View.GONE);

        } else if (i == R.id.btn_retry) {
            mEditText.setText("");
            queryString = "";
            // Drops the chosen place and every overlay; confirm then refuses until a new
            // reverse-geocode result builds suggestionData again.
            suggestionData = null;
            tv_location.setVisibility(View.GONE);
            mBaiduMap.clear();
            myMarker = null;

        } else if (i == R.id.btn_confirm) {
            // Null only after retry; before any result suggestionData is the empty object created
            // in initData.
            if (suggestionData == null) {
                AbToast.show(R.string.customer_map_location_submit_hint);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("suggestionData", suggestionData);
            // RESULT_OK with the suggestionData extra is what the caller reads in its activity
            // result.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bdMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bdMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map overlays, location updates, both search clients, the marker icon and
        // the map view.
        mBaiduMap.clear();
        if (locationManager != null) {
            locationManager.deactive();
        }
        mPoiSearch.destroy();
        myMap.recycle();
        bdMapView.onDestroy();
        mGeoSearch.destroy();
    }

    @Override
    public void onLocationChanged(TopLocation topLocation) {
        if (!first) {
            locationManager.deactive();

            // An empty city name keeps the current locationCityName for all later searches.
            if (!TextUtils.isEmpty(topLocation.getCityName())) {
                locationCityName = topLocation.getCityName();
            }

            // Preset coordinates are used only when both are above zero, e.g. 30.2 and 120.1;
            // zero, negative or missing values fall back to the address and the device fix.
            if (latitude > 0 && longitude > 0) {
                mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
            } else {
                if (!TextUtils.isEmpty(address)) {
                    // The address is geocoded in the fix's city; onGetGeoCodeResult chains a
                    // successful result into a reverse geocode.
                    mGeoSearch.geocode(new GeoCodeOption().city(locationCityName).address(address));
                }
                // The map centres on the device fix here; if the address geocode succeeds,
                // setMyLocation later recentres on that place.
                MapStatusUpdate update1 = MapStatusUpdateFactory.newLatLng(new LatLng(topLocation.getLatitude(), topLocation.getLongitude()));
                mBaiduMap.animateMapStatus(update1);
            }
            first = true;
        }
    }

    /**
     * 定位标注
     */
    public void setMyLocation(LatLng point) {
        // Adds or moves the marker, centres the map on the point and shows the stored address.
        if (mBaiduMap != null) {
            AbSystemTool.hideKeyBoard(this);

            if (myMarker == null) {
                OverlayOptions options = new MarkerOptions()
                        .position(point)
                        .icon(myMap)
                        .draggable(true);
                myMarker = (Marker) mBaiduMap.addOverlay(options);
            } else {
                myMarker.setPosition(point);
            }
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(point.latitude, point.longitude));
            mBaiduMap.animateMapStatus(update);
            // The label shows the address the reverse-geocode result just stored.
            if (AbPreconditions.checkNotNullRetureBoolean(suggestionData)) {
                tv_location.setText(suggestionData.getAddress());
                tv_location.setVisibility(View.VISIBLE);
            }
        }
    }

    private String queryString = "";

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A geocode result with no location is dropped, so the map stays on the device fix.
        if (AbPreconditions.checkNotNullRetureBoolean(geoCodeResult) && AbPreconditions.checkNotNullRetureBoolean(geoCodeResult.getLocation())) {
            mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
        }
    }


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        Log.d("linjie", "1111111");
        // Results with no POIs or no address detail are ignored, leaving suggestionData, poiInfo
        // and the marker unchanged.
        if (AbPreconditions.checkNotEmptyList(reverseGeoCodeResult.getPoiList()) && AbPreconditions.checkNotNullRetureBoolean(reverseGeoCodeResult.getAddressDetail())) {
            Log.d("linjie", "22222222");
            // Recreated only when retry set it to null.
            if (suggestionData == null) {
                suggestionData = new SuggestionData();
            }
            suggestionData.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
            suggestionData.setCity(reverseGeoCodeResult.getAddressDetail().city);
            suggestionData.setProvince(reverseGeoCodeResult.getAddressDetail().province);
            // Address priority: a tapped result's address, then the preset address once, then the
            // first POI's address; e.g. a preset address followed by a pan gives the preset text
            // first, then the POI text.
            if (poiInfo != null) {
                suggestionData.setKey(poiInfo.name);
                suggestionData.setAddress(poiInfo.address);
            } else {
                if (!TextUtils.isEmpty(address)) {
                    suggestionData.setAddress(address);
                    // Cleared so the preset address applies only to the first accepted result.
                    address = null;
                } else {
                    suggestionData.setAddress(reverseGeoCodeResult.getPoiList().get(0).address);
                }
                suggestionData.setKey(reverseGeoCodeResult.getPoiList().get(0).name);
            }

            // An empty business circle keeps any value stored earlier.
            if (!TextUtils.isEmpty(reverseGeoCodeResult.getBusinessCircle())) {
                suggestionData.setCirlceBusiness(reverseGeoCodeResult.getBusinessCircle());
            }

            Log.d("linjie", new Gson().toJson(reverseGeoCodeResult.getPoiList()));
            // The marker moves to the first POI's location, not the tapped result's or the map
            // centre's, and only when that location is present.
            if (AbPreconditions.checkNotNullRetureBoolean(reverseGeoCodeResult.getPoiList().get(0).location)) {
                suggestionData.setLatitude(reverseGeoCodeResult.getPoiList().get(0).location.latitude);
                suggestionData.setLongitude(reverseGeoCodeResult.getPoiList().get(0).location.longitude);
                setMyLocation(new LatLng(suggestionData.getLatitude(), suggestionData.getLongitude()));
            }
            // Cleared on every accepted result so a tap affects only one lookup.
            poiInfo = null;
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the next page for the last query; poiListener appends it because its number
        // differs from the initial page.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(locationCityName)
                .keyword(queryString)
                .pageCapacity(14)
                .pageNum(mPullRefreshHelper.getLoadMorePageNum()));
    }

    @Override
    public void onRefresh() {
        // Restarts the last query at the initial page, so poiListener replaces the list.
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(locationCityName)
                .keyword(queryString)
                .pageCapacity(14)
                .pageNum(mPullRefreshHelper.getInitPageNum()));
    }
}
