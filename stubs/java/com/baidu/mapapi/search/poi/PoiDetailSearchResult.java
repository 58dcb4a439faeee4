/* Stand-in for the map search's result type com.baidu.mapapi.search.poi.PoiDetailSearchResult (a callback's parameter type only; the stand-in never sends it): written for this project; not the real library. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
