// Stand-in for Baidu's PoiDetailResult (never answered: detail search is not called).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
