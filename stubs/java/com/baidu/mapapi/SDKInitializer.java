/* Stand-in for the map SDK's start-up (com.baidu.mapapi.SDKInitializer): written for this project; not the real library.
 * The calls are kept and do nothing. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setHttpsEnable(boolean enable) {
    }
}
