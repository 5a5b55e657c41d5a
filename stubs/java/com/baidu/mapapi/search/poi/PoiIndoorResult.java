// Stand-in for Baidu's PoiIndoorResult (never answered: indoor search is not called).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
