// Stand-in for Baidu's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province, city, district;
    }

    List<PoiInfo> poiList;
    AddressComponent addressDetail;
    String businessCircle;

    public List<PoiInfo> getPoiList() { return poiList; }
    public AddressComponent getAddressDetail() { return addressDetail; }
    public String getBusinessCircle() { return businessCircle; }
}
