// Stand-in for Baidu's GeoCoder: answers from the POI data file (stubs/server/resources/baidu-poi.json):
// geocode = first place in the city whose name/address matches the address; reverse = places within 1 km, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) { listener = l; }

    public boolean geocode(GeoCodeOption option) {
        if (option.address == null) return false;
        final GeoCodeResult result = new GeoCodeResult();
        List<PoiData.Place> found = PoiData.inCity(option.city, option.address);
        if (found.isEmpty()) result.error = GeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        else result.location = found.get(0).latLng();
        PoiData.answer(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onGetGeoCodeResult(result); }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) return false;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<PoiData.Place> near = PoiData.near(option.location, 1000);
        if (near.isEmpty()) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiData.Place first = near.get(0);
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = first.province;
            result.addressDetail.city = first.city;
            result.addressDetail.district = first.district;
            result.businessCircle = first.business;
            result.poiList = new ArrayList<>();
            for (PoiData.Place p : near) result.poiList.add(p.toPoiInfo());
        }
        PoiData.answer(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onGetReverseGeoCodeResult(result); }
        });
        return true;
    }

    public void destroy() { listener = null; }
}
