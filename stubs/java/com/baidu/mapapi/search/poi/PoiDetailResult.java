/* Stand-in for the map search's result type com.baidu.mapapi.search.poi.PoiDetailResult (a callback's parameter type only; the stand-in never sends it): written for this project; not the real library. */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
