// Stand-in for Baidu's LocationClient: the "device" entry of the POI data file
// (stubs/server/resources/baidu-poi.json) is the fix it reports, on the main thread, once per request and
// every scanSpan ms (>= 1000) while started. Without a device entry it reports a failed fix (type 62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiData;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation loc = fix();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
        }
    };

    private final Runnable periodic = new Runnable() {
        @Override
        public void run() {
            report.run();
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) { }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void registerLocationListener(BDLocationListener l) { listeners.add(l); }

    public void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }

    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(periodic);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(periodic);
        handler.removeCallbacks(report);
    }

    public int requestLocation() {
        if (!started) return 1;
        handler.post(report);
        return 0;
    }

    private BDLocation fix() {
        BDLocation loc = new BDLocation();
        PoiData.Place d = PoiData.device();
        if (d == null) {
            loc.locType = 62;
            return loc;
        }
        loc.locType = BDLocation.TypeGpsLocation;
        loc.latitude = d.latitude;
        loc.longitude = d.longitude;
        if (option.needAddress) {
            loc.addrStr = d.address;
            loc.province = d.province;
            loc.city = d.city;
            loc.district = d.district;
            loc.street = d.street;
            loc.streetNumber = d.streetNumber;
        }
        return loc;
    }
}
