/*
 * Shows a building's customers on a map at three zoom-dependent levels and lets the user draw a
 * free-hand shape to count the customers inside it. initData injects the route parameters,
 * configures the map and marker icon generators, adds the drawing overlay, centres the map once,
 * and fetches per-region counts. The zoom listener swaps between city bubbles (below 10.1),
 * district bubbles (below 14) and individual address pins fetched for the visible screen
 * rectangle. The draw button shows CornerView, which records every touch point into pointLists; on
 * release the filled shape becomes a ground overlay and circleCustomer asks the server for the
 * count inside the shape. While the clear button is visible, zoom changes leave the markers as
 * they are.
 */
package com.kakao.customer.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.kakao.customer.base.CustomerBaseActivity;
import com.kakao.customer.http.CustomerApiManager;
import com.kakao.customer.model.AllCustomerAddressBean;
import com.kakao.customer.model.AllCustomerAddressPost;
import com.kakao.customer.model.CustomerCountRegion;
import com.kakao.customer.utils.CountGenerator;
import com.kakao.customer.utils.IconGenerator;
import com.kakao.customer.utils.SquareTextView;
import com.kakao.topsales.customer.R;
import com.dorvono.dorvono.component.http.HttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.swipbackhelper.SwipeBackHelper;
import com.dorvono.rxlibui.model.TopLocation;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.dorvono.rxlibui.utils.LocationManager;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

//地图选客
@Route(path = "/customer/activity/mapChoose")
public class MapCustomerChooseActivity extends CustomerBaseActivity implements LocationManager.KKLocationListener {
    private TextView tv_draw, tv_clear;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    @Autowired
    public double longitude;
    @Autowired
    public double latitude;
    @Autowired
    public int buildingId;
    private LocationManager locationManager;
    /**
     * Set once the map has been centred, so only the first location fix moves the camera.
     */
    private boolean first = false;
    private IconGenerator mIconGenerator;//气球等生成
    private CountGenerator mCountGenerator;//数字生成
    private float mDensity;//像素点,图片缩放

    /**
     * Region lists are filled by allCustomerCountInRegion from the server's level field: 2 for
     * province, 3 for city, 4 for district.
     */
    private List<CustomerCountRegion> provinceList = new LinkedList<>();
    private List<CustomerCountRegion> cityList = new LinkedList<>();
    private List<CustomerCountRegion> districtList = new LinkedList<>();
    /**
     * Screen points of the current drawing; created fresh by the draw button, and CornerView
     * appends one point per touch event.
     */
    private LinkedList<Point> pointLists = null;
    /**
     * Address pins of the last address fetch, replaced only when a non-empty list arrives.
     */
    private List<AllCustomerAddressBean.CustomerAddressInfoListBean> pointList = new LinkedList<>();
    /**
     * Released in onDestroy.
     */
    private BitmapDescriptor myMap = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);

    /**
     * Count label placed above a finished drawing; removed by the clear button.
     */
    private Marker myMarker;//圈选客户数量标记

    private FrameLayout frameDraw;
    /**
     * Bitmap overlay of the finished drawing; removed by the clear button.
     */
    private GroundOverlay groundOverlay;

    private RelativeLayout rl_bottom;

    private UiSettings mUiSettings;//地图UI设置

    private MapStatus mapStatus;//地图状态对象
    //1：显示市级气泡，2：显示区级气泡，3：显示地址
    private int showIndex = 1;

    /**
     * Map position of the screen's top-left corner at the last address fetch; null forces a new
     * fetch when the address band is entered.
     */
    private LatLng topLeft;

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setTitle(getString(R.string.customer_map_choose_title))
                .setNavigationAsBackButton();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.customer_activity_map_choose);
    }

    @Override
    protected void initView() {
        mMapView = (MapView) findViewById(R.id.bdmap);
        tv_draw = (TextView) findViewById(R.id.tv_draw);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        frameDraw = (FrameLayout) findViewById(R.id.draw);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
    }

    @Override
    protected void initData() {
        // Swipe-back is turned off so drags on this screen are not read as a gesture to leave the
        // page.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        // Injection must run before latitude, longitude and buildingId are read below.
        ARouter.getInstance().inject(this);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Zoom is limited to 9–17, so the 10.1 and 14 thresholds used by the listeners both fall
        // inside the reachable range.
        mBaiduMap.setMaxAndMinZoomLevel(17, 9);
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);
        mIconGenerator = new IconGenerator(this);//图标生成
        mDensity = getResources().getDisplayMetrics().density;
        // The bubble icon is a square text view on a blue circle (makeClusterBackground), used for
        // both city and district markers.
        mIconGenerator.setContentView(makeSquareTextView(this));
        mIconGenerator.setTextAppearance(R.style.Customer_ClusterIcon_TextAppearance);
        mIconGenerator.setBackground(makeClusterBackground());


        // Rounded, nearly opaque blue background for the count label that circleCustomer places
        // above a drawing.
        GradientDrawable drawable1 = new AbDrawableUtil(this)
                .setCornerRadii(6)
                .setBackgroundColor(R.color.sys_blue)
                .setAlpha(240)
                .build();

        mCountGenerator = new CountGenerator(this);//图标生成
        mCountGenerator.setTextAppearance(R.style.Customer_ClusterCountIcon_TextAppearance);
        mCountGenerator.setBackground(drawable1);

        // Stroke paint shared with CornerView, which uses it for the live path, for copying its
        // bitmap and for the final outline.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.sys_blue));
        mPaint.setStyle(Paint.Style.STROKE);//不填充
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        mPaint.setStrokeWidth(6);


        CornerView conCornerView = new CornerView(this, mPaint);
        frameDraw.addView(conCornerView);
        // Zero is the field default when nothing was injected, so any non-positive value falls
        // back to a location fix.
        if (latitude > 0 && longitude > 0) {
            first = true;
            setMyLocation(new LatLng(latitude, longitude));
        } else {
            locationManager = new LocationManager(this, this);
            locationManager.activate();
        }
        // Counts are fetched whichever branch ran; the city bubbles appear when the reply arrives.
        allCustomerCountInRegion();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_draw).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        /**
         * 设置地图 Marker 覆盖物点击事件监听者
         */
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Below zoom 10.1 the map shows city bubbles, so a click is matched by title
                // against cityList and zooms to 13, which lands in the district band; returning
                // true consumes the click.
                if (mBaiduMap.getMapStatus().zoom < 10.1) {
                    for (CustomerCountRegion myItem : cityList) {
                        if (myItem.getDistrictName().equals(marker.getTitle())) {
                            mapStatus = new MapStatus.Builder().target(new LatLng(myItem
                                    .getLat(), myItem.getLon())).zoom(13).build();
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                                    .newMapStatus(mapStatus));
                            return true;
                        }
                    }
                } else if (mBaiduMap.getMapStatus().zoom < 14) {
                    for (CustomerCountRegion myItem : districtList) {
                        if (myItem.getDistrictName().equals(marker.getTitle())) {
                            mapStatus = new MapStatus.Builder().target(new LatLng(myItem
                                    .getLat(), myItem.getLon())).zoom(15).build();
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                                    .newMapStatus(mapStatus));
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        /**
         * 地图状态改变相关接口
         */
        BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 地图状态改变开始
             *
             * @param status 地图状态改变开始时的地图状态
             */
            public void onMapStatusChangeStart(MapStatus status) {

            }

            /**
             * 地图状态变化中
             *
             * @param status 当前地图状态
             */
            public void onMapStatusChange(MapStatus status) {

            }

            /**
             * 地图状态改变结束
             *
             * @param status 地图状态改变结束后的地图状态
             */
            public void onMapStatusChangeFinish(MapStatus status) {
                // While a drawing is shown, markers are not redrawn, because both redraw methods
                // clear the map and would remove the overlay and count label.
                if (tv_clear.getVisibility() == View.VISIBLE)
                    return;
                if (status.zoom < 10.1) {
                    // Markers are rebuilt only when the band changes, since every rebuild clears
                    // and re-adds all overlays.
                    if (showIndex != 1) {
                        showIndex = 1;
                        rl_bottom.setVisibility(View.GONE);
                        // Resetting topLeft makes the next entry into the address band fetch
                        // again.
                        topLeft = null;
                        addMarkersCity();
                    }
                } else if (status.zoom < 14) {
                    if (showIndex != 2) {
                        showIndex = 2;
                        rl_bottom.setVisibility(View.GONE);
                        topLeft = null;
                        addMarkers();
                    }
                } else {
                    // In the address band pins are refetched on entry or when the top-left corner
                    // has moved more than 1000 m; a pan of 800 m keeps the existing pins.
                    showIndex = 3;
                    rl_bottom.setVisibility(View.VISIBLE);
                    if (topLeft == null) {
                        topLeft = getSite(1);
                        allCustomerAddress();
                    } else {
                        LatLng newLeft = getSite(1);
                        if (DistanceUtil.getDistance(topLeft, newLeft) > 1000) {
                            topLeft = newLeft;
                            allCustomerAddress();
                        }
                    }
                }
            }

        };
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_draw) {
            // Each drawing starts with a new point list.
            pointLists = new LinkedList<>();
            frameDraw.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.VISIBLE);
            tv_draw.setVisibility(View.GONE);
        } else if (id == R.id.tv_clear) {
            // The clear button is only visible after the draw button, so pointLists has been
            // created by then.
            pointLists.clear();
            if (groundOverlay != null)
                groundOverlay.remove();
            if (myMarker != null)
                myMarker.remove();
            frameDraw.setVisibility(View.GONE);
            tv_clear.setVisibility(View.GONE);
            tv_draw.setVisibility(View.VISIBLE);
            // At zoom 14 and above the address band shows the bottom bar, so it is left visible.
            if (mBaiduMap.getMapStatus().zoom < 14)
                rl_bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Map overlays and the location listener are released before the map view itself is
        // destroyed.
        mBaiduMap.clear();
        if (locationManager != null)
            locationManager.deactive();
        myMap.recycle();
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
        mMapView.onDestroy();
    }

    @Override
    public void onLocationChanged(TopLocation location) {
        // Later fixes are ignored; the location manager stays active until onDestroy.
        if (!first) {
            setMyLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            first = true;
        }
    }

    public void setMyLocation(LatLng ll) {
        if (mBaiduMap != null) {
            // Zoom 10 lies below the 10.1 threshold, so centring starts in the city-bubble band.
            mapStatus = new MapStatus.Builder().target(ll).zoom(10).build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    /**
     * 省市区客户计数
     */
    public void allCustomerCountInRegion() {
        Observable<HttpResult<List<CustomerCountRegion>>> observable = CustomerApiManager.getInstance().allCustomerCountInRegion(buildingId);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<CustomerCountRegion>>() {
            @Override
            public void onNext(HttpResult<List<CustomerCountRegion>> httpResult) {
                // Nothing is drawn for an empty reply; otherwise each region goes into its list
                // and city bubbles are drawn to match the initial showIndex of 1.
                if (AbPreconditions.checkNotEmptyList(httpResult.getData())) {
                    //客户的地域位置级别从2-4分别为省市区
                    //2：省，3：市 4：区
                    for (CustomerCountRegion customerCountRegion : httpResult.getData()) {
                        if (customerCountRegion.getLevel() == 2) {
                            provinceList.add(customerCountRegion);
                        } else if (customerCountRegion.getLevel() == 3) {
                            cityList.add(customerCountRegion);
                        } else if (customerCountRegion.getLevel() == 4) {
                            districtList.add(customerCountRegion);
                        }
                    }
                    addMarkersCity();
                }
            }
        });
    }

    /**
     * 地图显示客户/地址
     */
    public void allCustomerAddress() {
        AllCustomerAddressPost post = new AllCustomerAddressPost();
        post.setBuildingId(buildingId);
        // The screen rectangle is sent as a closed ring: top-left, bottom-left, bottom-right,
        // top-right and top-left again; topLeft must be set by the caller first.
        List<LatLng> polygonBeanList = new LinkedList<>();
        polygonBeanList.add(topLeft);
        polygonBeanList.add(getSite(2));
        polygonBeanList.add(getSite(4));
        polygonBeanList.add(getSite(3));
        polygonBeanList.add(topLeft);
        post.setPolygon(polygonBeanList);
        Observable<HttpResult<AllCustomerAddressBean>> observable = CustomerApiManager.getInstance().allCustomerAddress(new Gson().toJson(post));
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<AllCustomerAddressBean>() {
            @Override
            public void onNext(HttpResult<AllCustomerAddressBean> httpResult) {
                // A reply arriving after the user zoomed out of the address band is dropped, so it
                // cannot wipe the bubbles.
                if (showIndex != 3)
                    return;
                // The map is cleared even when the reply has no pins, removing the bubbles or pins
                // shown before.
                mBaiduMap.clear();
                if (AbPreconditions.checkNotNullRetureBoolean(httpResult.getData())) {
                    if (AbPreconditions.checkNotEmptyList(httpResult.getData().getCustomerAddressInfoList())) {
                        pointList.clear();
                        pointList.addAll(httpResult.getData().getCustomerAddressInfoList());
                        addMarkersPoint();
                    }
                }
            }
        });
    }

    /**
     * 客户数量
     */
    public void circleCustomer() {
        // Screen points are converted to map positions with the current projection, so the map
        // must not have moved since the drawing ended.
        int cnt = pointLists.size();
        final List<LatLng> polygonBeanList = new LinkedList<>();
        if (cnt > 0) {
            // Fewer than 300 points are sent as they are; otherwise every second point is kept
            // until at most 300 remain, e.g. 1000 becomes 500 then 250, while exactly 300 is left
            // unchanged.
            if (cnt < 300) {
                for (Point p : pointLists) {
                    polygonBeanList.add(mBaiduMap.getProjection().fromScreenLocation(p));
                }
            } else {
                //每两个点取一个点
                LinkedList<Point> tmpLists = new LinkedList<>();
                while (pointLists.size() > 300) {
                    for (int i = 0; i < pointLists.size(); i = i + 2) {
                        tmpLists.add(pointLists.get(i));
                    }
                    pointLists.clear();
                    pointLists.addAll(tmpLists);
                    tmpLists.clear();
                }
                for (Point p : pointLists) {
                    polygonBeanList.add(mBaiduMap.getProjection().fromScreenLocation(p));
                }
            }
        }
        // An empty point list still sends a request, with an empty polygon.
        AllCustomerAddressPost post = new AllCustomerAddressPost();
        post.setBuildingId(buildingId);
        post.setPolygon(polygonBeanList);
        Observable<HttpResult<AllCustomerAddressBean>> observable = CustomerApiManager.getInstance().circleCustomer(new Gson().toJson(post));
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<AllCustomerAddressBean>() {
            @Override
            public void onNext(HttpResult<AllCustomerAddressBean> httpResult) {
                if (AbPreconditions.checkNotNullRetureBoolean(httpResult.getData())) {
                    if (httpResult.getData().getCircleCount() > 0) {
                        // The label is anchored at the point with the highest latitude, moved
                        // 0.0005 degrees north so it sits just above the drawn shape.
                        LatLng max = new LatLng(0, 0);
                        for (LatLng latLng : polygonBeanList) {
                            if (latLng.latitude > max.latitude) {
                                max = latLng;
                            }
                        }
                        myMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
                                .position(new LatLng(max.latitude + 0.0005, max.longitude))
                                .icon(BitmapDescriptorFactory.fromBitmap(mCountGenerator.makeIcon(String.format(getString(R.string.customer_map_choose_cnt), httpResult.getData().getCircleCount()))))
                                .zIndex(9));
                    } else
                        AbToast.show(R.string.customer_map_choose_cnt_hint);
                }
            }
        });
    }


    /**
     * Draws district bubbles after clearing the map; each marker's title is the district name,
     * which the marker click listener matches against.
     */
    public void addMarkers() {
        mBaiduMap.clear();
        for (CustomerCountRegion myItem : districtList) {
            mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(myItem
                    .getLat(), myItem.getLon())).icon(BitmapDescriptorFactory
                    .fromBitmap(mIconGenerator.makeIcon(myItem.getDistrictName
                                    (), myItem.getCount()))).title(myItem.getDistrictName()).zIndex(9));
        }
    }

    /**
     * Adds one pin per address without clearing; allCustomerAddress clears the map before calling
     * this.
     */
    public void addMarkersPoint() {
        for (AllCustomerAddressBean.CustomerAddressInfoListBean myItem : pointList) {
            mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(myItem
                    .getAddrLatitude(), myItem.getAddrLongitude())).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.customer_map_location)).zIndex(9));
        }
    }


    /**
     * Draws city bubbles after clearing the map, with titles used for click matching as in
     * addMarkers.
     */
    public void addMarkersCity() {
        mBaiduMap.clear();
        for (CustomerCountRegion myItem : cityList) {
            mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(myItem
                    .getLat(), myItem.getLon())).icon(BitmapDescriptorFactory
                    .fromBitmap(mIconGenerator.makeIcon(myItem.getDistrictName
                                    (), myItem.getCount()))).title(myItem.getDistrictName()).zIndex(9));
        }
    }

    /**
     * 截取画布
     */
    class CornerView extends View {
        /**
         * Off-screen bitmap holding the finished, filled shape until touch_up copies it into a map
         * overlay.
         */
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Path mPath = new Path();
        /**
         * mX and mY hold the last accepted point; edX and edY hold the start point used to close
         * the shape.
         */
        private float mX;
        private float mY;
        private float edX;
        private float edY;
        private Paint mBitmapPaint;

        public CornerView(Context c, Paint mpaint) {
            super(c);
            this.mBitmapPaint = mpaint;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            // The bitmap is sized to the display, not to the view, so it matches the screen
            // corners used for the overlay bounds in touch_up.
            mBitmap = Bitmap.createBitmap(AbScreenUtil.getDisplayWidth(0), AbScreenUtil.getScreenHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stored bitmap is drawn first, then the path still being drawn on top of it.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mBitmapPaint);
        }

        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            edX = x;
            edY = y;
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            // Moves under 4 px on both axes are skipped; accepted moves add a quadratic curve to
            // the midpoint, with the previous point as control, which smooths the line.
            if (dx >= 4 || dy >= 4) {
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        /**
         * A region is a set of rectangles, so filling each one paints the whole enclosed area.
         */
        private void drawRegion(Canvas canvas, Region rgn, Paint paint) {
            RegionIterator iter = new RegionIterator(rgn);
            Rect r = new Rect();
            while (iter.next(r)) {
                canvas.drawRect(r, paint);
            }
        }

        private void touch_up() {
            // The path is closed back to the touch-down point; WINDING fill counts self-crossing
            // loops as inside.
            mPath.lineTo(edX, edY);
            mPath.setFillType(Path.FillType.WINDING);
            RectF r = new RectF();
            mPath.computeBounds(r, true);
            Region region = new Region();
            // The region is clipped to the path's own bounds, which covers the whole shape.
            region.setPath(mPath, new Region((int) r.left, (int) r.top, (int) r.right,
                    (int) r.bottom));
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.sys_blue));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeWidth(6);
            // Alpha 51 out of 255 gives a light translucent fill under the solid outline drawn
            // next.
            paint.setAlpha(51);
            //画填充区域的方法
            drawRegion(mCanvas, region, paint);

            mCanvas.drawPath(mPath, mBitmapPaint);
            Bitmap bit = Bitmap.createBitmap(mBitmap);

            // The overlay spans the map area between the screen's bottom-left and top-right
            // corners, so the full-screen bitmap lines up with what is shown.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(mBaiduMap.getProjection().fromScreenLocation(new Point(0,
                            AbScreenUtil.getScreenHeight()))).include(mBaiduMap.getProjection().fromScreenLocation(new Point(AbScreenUtil.getScreenWidth(),
                            0))).build();
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bit);
            GroundOverlayOptions overlayOptions = new GroundOverlayOptions().image(bd)
                    .positionFromBounds(bounds);
            groundOverlay = (GroundOverlay) mBaiduMap.addOverlay(overlayOptions);

            bd.recycle();
            // Path and canvas are reset so the next drawing starts empty.
            mPath.reset();
            mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (bit != null) {
                bit.recycle();
            }
            frameDraw.setVisibility(View.GONE);
            circleCustomer();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            Point p = new Point((int) x, (int) y);
            // Every event, including down and up, is recorded before dispatch; these raw points,
            // not the smoothed path, form the polygon sent by circleCustomer.
            pointLists.add(p);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            // Returning true keeps the move and up events of the gesture coming to this view.
            return true;
        }
    }

    /**
     * Maps a screen corner to a map position with the current projection; any type other than 1 to
     * 3 gives the bottom-right corner.
     */
    private LatLng getSite(int type) {//type :1-4  左上、左下、右上、右下
        Point pt = new Point();
        //左上
        if (type == 1) {
            pt.x = 0;
            pt.y = 0;
        } else if (type == 2) {//左下
            pt.x = 0;
            pt.y = AbScreenUtil.getScreenHeight();
        } else if (type == 3) {//右上
            pt.x = AbScreenUtil.getScreenWidth();
            pt.y = 0;
        } else {//右下
            pt.x = AbScreenUtil.getScreenWidth();
            pt.y = AbScreenUtil.getScreenHeight();
        }
        return mBaiduMap.getProjection().fromScreenLocation(pt);
    }

    /**
     * 气泡生成
     */
    private LayerDrawable makeClusterBackground() {
        ShapeDrawable mColoredCircleBackground;

        // A semi-transparent blue circle is layered over a translucent white circle of the same
        // shape.
        mColoredCircleBackground = new ShapeDrawable(new OvalShape());
        mColoredCircleBackground.getPaint().setColor(getResources().getColor(R.color.sys_blue));
        mColoredCircleBackground.getPaint().setAlpha(229);
        ShapeDrawable outline = new ShapeDrawable(new OvalShape());
        outline.getPaint().setColor(0x80ffffff); // Transparent white.
        LayerDrawable background = new LayerDrawable(
                new Drawable[]{outline, mColoredCircleBackground});
        // With an inset of zero both layers are the same size.
        int strokeWidth = 0;
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth,
                strokeWidth);
        return background;
    }

    /**
     * The square text view fills the icon generator's content area and carries the text of each
     * bubble.
     */
    private SquareTextView makeSquareTextView(Context context) {
        SquareTextView squareTextView = new SquareTextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        squareTextView.setLayoutParams(layoutParams);
        squareTextView.setId(R.id.text);
        return squareTextView;
    }
}
