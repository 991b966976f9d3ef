/*
 * Stand-in for the Baidu Location SDK's LocationClient (the SDK is not served by any registry).
 * There is no positioning here: the fix is taken from the settings (com.dordator.core.base.AppSettings)
 *   app.location.lat, app.location.lng  the position in degrees (bd09ll),
 *   app.location.city                   the city name, given as city and address when the option asks for an address.
 * After start() (and after requestLocation() while started) one fix is handed to every registered
 * listener, on the main thread after the call, as the SDK delivers asynchronously; calls made
 * before that fix is out still give one fix. Without a usable lat/lng setting the fix is a failure
 * (BDLocation.TypeCriteriaException, latitude/longitude 4.9E-324). stop() drops a fix not yet given.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordator.core.base.AppSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    private static final float NETWORK_ACCURACY_METRES = 40f;

    private final Handler handler;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean fixPending;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            fixPending = false;
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    /**
     * The context is ignored in this stub; the SDK's client needs it to run its positioning.
     */
    public LocationClient(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        scheduleFix();
    }

    public void stop() {
        started = false;
        fixPending = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** @return 0 when a fix is on its way, 1 when the client is not started (the SDK's codes) */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        scheduleFix();
        return 0;
    }

    private void scheduleFix() {
        if (!fixPending) {
            fixPending = true;
            handler.post(deliver);
        }
    }

    private BDLocation currentFix() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(AppSettings.get("app.location.lat", ""));
            longitude = Double.parseDouble(AppSettings.get("app.location.lng", ""));
        } catch (NumberFormatException absent) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, 0f, null, null, time);
        }
        String city = option.needAddress ? AppSettings.get("app.location.city", null) : null;
        return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, NETWORK_ACCURACY_METRES, city, city, time);
    }
}
