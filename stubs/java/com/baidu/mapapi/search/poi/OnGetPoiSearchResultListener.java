/* Stand-in for the map search's listener (com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener): written for this project; not the real library.
 * Only onGetPoiResult is ever called by the stand-in PoiSearch. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
