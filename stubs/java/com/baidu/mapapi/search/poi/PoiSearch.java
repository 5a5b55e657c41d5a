// Stand-in for Baidu's PoiSearch: city search over the POI data file (stubs/server/resources/baidu-poi.json),
// name or address containing the keyword, paged by pageNum/pageCapacity.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) { listener = l; }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.keyword == null || option.keyword.isEmpty()) return false;
        final PoiResult result = new PoiResult();
        List<PoiData.Place> found = PoiData.inCity(option.city, option.keyword);
        result.currentPageNum = option.pageNum;
        if (found.isEmpty()) {
            result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = new ArrayList<>();
            int from = option.pageNum * option.pageCapacity;
            for (int i = from; i < found.size() && i < from + option.pageCapacity; i++) result.allPoi.add(found.get(i).toPoiInfo());
        }
        PoiData.answer(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onGetPoiResult(result); }
        });
        return true;
    }

    public void destroy() { listener = null; }
}
