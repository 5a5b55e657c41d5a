/*
 * Wraps the Baidu LocationClient to deliver TopLocation results to one listener, either once or
 * repeatedly. The scan span is 0 in one-shot mode and the given interval otherwise. The SDK
 * callback turns each fix into a TopLocation, with or without address fields, and posts it to
 * MsgHandler as message 1 (with address) or 2 (without). The handler marks the status, saves the
 * fix through LocationHelper, and calls the listener. Unusable fixes do not reach the listener;
 * instead a cached address is kept, or a default city entry is written when none exists.
 */
package com.dorvono.rxlibui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.model.TopLocation;

public class LocationManager {
    private Context mContext;

    private LocationClient mBaiduLocationMgr;

    /**
     * Controls two things: the scan span passed to the client (0 when true), and whether the
     * client is stopped after the first callback.
     */
    private boolean mIsOneShot = true;

    private int mScanSpan = 5000;

    public interface KKLocationListener {
        void onLocationChanged(TopLocation location);
    }

    private KKLocationListener mListener;

    /**
     * Set only through activate(boolean); when true the client asks for address data, and fixes
     * take the address path (message 1).
     */
    private boolean mNeedAddr = false;

    public LocationManager(Context ctx, KKLocationListener oneShotListener) {
        mContext = ctx;
        mListener = oneShotListener;
        mIsOneShot = true;
    }

    public LocationManager(Context ctx, KKLocationListener listener, int scanspan) {
        mContext = ctx;
        mListener = listener;
        mIsOneShot = false;
        mScanSpan = scanspan;
    }

    public void activate() {
        requestBaiduLocation();
    }

    public void activate(boolean needAddr) {
        mNeedAddr = needAddr;
        activate();
    }

    public void deactive() {
        stopBaiduLocation();
    }

    private void requestBaiduLocation() {
        // The client is created once and reused; each later call sets fresh options on it,
        // registers the listener, and starts it again.
        if (mBaiduLocationMgr == null) {
            mBaiduLocationMgr = new LocationClient(mContext);
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType(mNeedAddr?"all":"");
        // For example, the periodic constructor with scanspan 10000 gives a 10000 ms span, while
        // the one-shot constructor gives 0.
        option.setScanSpan(mIsOneShot?0:mScanSpan);
        if (mNeedAddr)
           option.setIsNeedAddress(true);

        mBaiduLocationMgr.setLocOption(option);
        mBaiduLocationMgr.registerLocationListener(mBaiduListener);
        mBaiduLocationMgr.start();
        if (mBaiduLocationMgr != null)
            mBaiduLocationMgr.requestLocation();
    }

    private void stopBaiduLocation() {
        if (mBaiduLocationMgr != null) {
            // Stopping and unregistering happen only when the client reports it is started; an
            // uncreated or stopped client is left as is.
            if (mBaiduLocationMgr.isStarted()) {
                mBaiduLocationMgr.stop();
                mBaiduLocationMgr.unRegisterLocationListener(mBaiduListener);
            }
        }
    }


    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs this object,
     * so that thread needs a Looper, and listener callbacks run on it.
     */
    private MsgHandler mMsgHandler = new MsgHandler();

    private class MsgHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 is posted only with a non-null TopLocation. setFromLocation(true)
                    // satisfies the source check in LocationHelper.saveLocationAddress, so the fix
                    // can be stored as the address entry before the listener sees it.
                    if (mListener != null && msg.obj != null) {
                        if (msg.obj != null) {
                            TopLocation loc = (TopLocation) msg.obj;
                            loc.setStatus(TopLocation.Status.HAS_LOCATION_ADDRESS);
                            loc.setFromLocation(true);
                            LocationHelper.saveLocationAddress(loc);
                            mListener.onLocationChanged(loc);
                        } else {
                            TopLocation loc = new TopLocation();
                            mListener.onLocationChanged(loc);
                        }
                    }
                    break;
                case 2:
                    if (mListener != null)
                        if (msg.obj != null) {
                            TopLocation loc = (TopLocation) msg.obj;
                            // Here the listener is called before the no-address copy is saved, the
                            // reverse of the order in case 1.
                            loc.setStatus(TopLocation.Status.HAS_LOCATION);
                            mListener.onLocationChanged(loc);
                            LocationHelper.saveLocationNoAddress(loc);
                        } else {
                            TopLocation loc = new TopLocation();
                            mListener.onLocationChanged(loc);
                        }
                    break;
            }

            super.handleMessage(msg);
        }

    }

    private BDLocationListener mBaiduListener = new BDLocationListener() {

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Only GPS and network fix types are accepted; a null or any other result type goes to
            // the cached-address fallback.
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
                TopLocation top = LocationHelper.restoreLocationAddress();
                //没有缓存位置时写入默认城市
                if (null == top) {
                    top = new TopLocation();
                    top.setAddrStr("");
                    top.setProvinceName("");
                    top.setDistrictName("");
                    top.setStreetName("");
                    top.setStreetCode("");
                    top.setCityName("杭州市");
                    top.setCityCode("");
                    Gson gson = new Gson();
                    AbSharedUtil.putString("address_location", gson.toJson(top));
                    stopBaiduLocation();
                }
                if (mIsOneShot)
                    stopBaiduLocation();
                return;

            }

            // Built before the branch and used only when no address is needed; the address path
            // builds its own objects from the raw BDLocation.
            TopLocation poi = new TopLocation(location, "baidu_location");
            if (mNeedAddr)
                getBDLocationAddress(location);
            else
                onLocation(poi, 2);
            if (mIsOneShot)
                stopBaiduLocation();
        }

    };

    private void getBDLocationAddress(BDLocation loc) {

        // A fix without an address string still goes out as message 1, with empty fields and the
        // same default city used in the fallback above.
        if (!TextUtils.isEmpty(loc.getAddrStr())) {
            TopLocation poi = new TopLocation(loc,
                    "baidu_location");
            poi.setAddrStr(loc.getAddrStr());
            poi.setProvinceName(loc.getProvince());
            poi.setCityName(loc.getCity());
            // The city code is looked up from the city name, not taken from the SDK result.
            poi.setCityCode(CityIdName.getCityIdWithName(loc.getCity()));

            poi.setDistrictName(loc.getDistrict());
            poi.setStreetName(loc.getStreet());
            poi.setStreetCode(loc.getStreetNumber());
            onLocation(poi, 1);
        } else {
            TopLocation poi = new TopLocation(loc,
                    "baidu_location");
            poi.setAddrStr("");
            poi.setProvinceName("");
            poi.setDistrictName("");
            poi.setStreetName("");
            poi.setStreetCode("");
            poi.setCityCode("");
            poi.setCityName("杭州市");
            onLocation(poi, 1);
        }

    }

    private void onLocation(TopLocation location, int what) {
        // Routes every result through the handler, so listener calls run on the handler's thread
        // rather than the SDK callback thread.
        Message msg = mMsgHandler.obtainMessage();
        msg.what = what;
        msg.obj = location;
        mMsgHandler.sendMessage(msg);
    }
}
