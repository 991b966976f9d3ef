/*
 * Stand-in for the Baidu Map SDK's GeoCoder (the SDK is not served by any registry). A reverse
 * geocoding request is taken (returns true) and answered through the app's listener on the main
 * thread, as the SDK answers asynchronously: with the setting app.server (com.dordator.core.base.
 * AppSettings) the search server is the one there (the stand-in API server's reverse_geocoding/v3/,
 * asked on a background thread with the form field location "lat,lng", answering Baidu's JSON
 * {status, result {formatted_address, addressComponent {city, district}, location}}); without it,
 * or when that server finds nothing or cannot be reached, the answer is "no result"
 * (RESULT_NOT_FOUND). Nothing is answered after destroy().
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.dordator.core.base.AppSettings;

import org.json.JSONObject;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GeoCoder {

    private static final ExecutorService SEARCHES = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || destroyed) {
            return false;
        }
        final LatLng point = option.location;
        final String server = AppSettings.get("app.server", "");
        if (point == null || server.isEmpty()) {
            answer(new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND));
        } else {
            SEARCHES.execute(new Runnable() {
                @Override
                public void run() {
                    answer(search(server, point));
                }
            });
        }
        return true;
    }

    private static ReverseGeoCodeResult search(String server, LatLng point) {
        String location = String.format(Locale.ROOT, "%.6f,%.6f", point.latitude, point.longitude);
        Request request = new Request.Builder().url(server.replaceFirst("/+$", "") + "/reverse_geocoding/v3/")
                .post(new FormBody.Builder().add("location", location).add("output", "json").build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            JSONObject answer = new JSONObject(response.body() == null ? "" : response.body().string());
            JSONObject result = answer.optJSONObject("result");
            if (!response.isSuccessful() || answer.optInt("status", -1) != 0 || result == null) {
                return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND);
            }
            JSONObject parts = result.optJSONObject("addressComponent");
            ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
            component.city = parts == null ? "" : parts.optString("city");
            component.district = parts == null ? "" : parts.optString("district");
            return new ReverseGeoCodeResult(result.optString("formatted_address"), component, point);
        } catch (Exception e) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR);
        }
    }

    private void answer(final ReverseGeoCodeResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
