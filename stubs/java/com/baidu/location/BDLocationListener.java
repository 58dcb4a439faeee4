/* Stand-in for the location SDK's listener (com.baidu.location.BDLocationListener): written for this project; not the real library. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
