/*
 * Stand-in for the Baidu Location SDK's BDLocationListener (the SDK is not served by any
 * registry): where LocationClient delivers a fix.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
