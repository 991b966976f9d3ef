/*
 * Wraps the Baidu location client to get one position and turn it into a city name for a
 * LocationCallback. startLocating builds a fresh client and registers a listener that stops and
 * drops the client on the first result, then reports onLocationFailed or onCityResolved.
 * stopLocating cancels a pending request the same way. setCallback must be called before a result
 * arrives, or the result is discarded.
 */
package com.dordator.spaceagent.tools;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dordator.core.log.Logger;
import com.dordator.core.base.BaseApplication;
import com.dordator.housing.common.utils.DialogUtils;

/**
 * 位置服务相关类
 */
public class LocationProvider {
    private BDLocationListener locationListener;
    private LocationClient locationClient;
    private LocationCallback callback;

    public static final String LOCATION_TAG = "LocationProvider";


    /**
     * 位置反馈回调接口
     */
    public interface LocationCallback {

        void onCityResolved(String city, BDLocation location);

        void onLocationFailed();
    }

    public LocationCallback getCallback() {
        return callback;
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void startLocating() {
        locationClient = new LocationClient(BaseApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        // Coordinate type bd09ll; address lookup is enabled so the result carries a city name.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);

        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Unregistering and stopping on the first callback makes each startLocating a
                // single request.
                if (locationClient != null) {
                    locationClient.unRegisterLocationListener(locationListener);
                    locationClient.stop();
                    locationClient = null;
                }
                if (bdLocation == null) {
                    if (callback != null) {
                        callback.onLocationFailed();
                    }
                } else {
                    String cityString = bdLocation.getCity();
                    Logger.info(LOCATION_TAG, new Object[]{"当前位置" + cityString});
                    if (!TextUtils.isEmpty(cityString)) {
                        // When the name contains 市 the last character is dropped, e.g. 北京市 becomes
                        // 北京.
                        if (cityString.lastIndexOf("市") != -1) {
                            cityString = cityString.substring(0, cityString.length() - 1);
                        }
                    }
                    if (callback != null) {
                        // Empty or null city names are still passed through, and the receiver
                        // decides what to do with them.
                        callback.onCityResolved(cityString, bdLocation);
                    }
                }
            }
        };

        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        locationClient.requestLocation();
    }

    /**
     * Compares the latitude's string form with 4.9E-324, which is how Java prints
     * Double.MIN_VALUE; a match shows a toast and returns false.
     */
    public static boolean isLocationValid(BDLocation location) {
        String latStr = String.valueOf(location.getLatitude());
        if (latStr.equals("4.9E-324")) {
            DialogUtils.showToast(BaseApplication.getInstance(), "请确认您是否开启定位服务");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both fields are null-checked, so this can be called repeatedly or before startLocating.
     */
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
        if (locationListener != null) {
            locationListener = null;
        }
    }

}
