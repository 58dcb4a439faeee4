/* Stand-in for the map search's place (com.baidu.mapapi.search.core.PoiInfo): written for this project; not the real library. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String phoneNum;
    public LatLng location;
}
