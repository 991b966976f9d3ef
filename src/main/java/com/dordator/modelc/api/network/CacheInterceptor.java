/*
 * An OkHttp interceptor that lets each request choose between network and a local response cache
 * through flags in its own form body. It reads the body as a string and takes isReadCache and
 * isAddToCache from it. It then strips those flags and sign to get the parameter string used as
 * the cache key. When the read flag is false it calls the network and rewrites Cache-Control to
 * one day. If the add flag is set and the call succeeds, it also saves the re-serialized BaseData
 * through HttpCacheManager. When the read flag is true the network is never contacted: the stored
 * body is returned, or a synthetic empty BaseData.
 */
package com.dordator.modelc.api.network;

import android.text.TextUtils;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.log.Logger;
import com.dordator.core.utils.DataMapUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.modelc.api.ApiUrls;
import com.dordator.modelc.dao.HttpCacheManager;
import com.dordator.modelc.dao.entity.HttpCacheEntity;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class CacheInterceptor implements Interceptor {

    public static final String TAG = "TokenInterceptor";
    private static final String PARAM_SEPARATOR = "&";
    private static final String KEY_VALUE_SEPARATOR = "=";
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 是否从缓存中读取数据，
     * 为false表示同步到缓存
     */
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        String url = request.url().toString();
        Buffer requestBuffer = new Buffer();
        // Requires a request body: a request without one would fail here, before any flag is read.
        request.body().writeTo(requestBuffer);
        String params = requestBuffer.readString(Charset.forName("UTF-8"));

        Logger.log("post params:" + params);
        Logger.logTagged(TAG, "thread name:" + Thread.currentThread().getName());


        boolean isReadCache = isFlagSet(params, ApiUrls.IS_READ_CACHE);
        boolean isAddToCache = isFlagSet(params, ApiUrls.IS_ADD_TO_CACHE);
        // The stripped string is the cache key, so a request saved with isAddToCache=true matches
        // a later read with isReadCache=true on the same business parameters. For example,
        // "a=1&isReadCache=true&sign=x" becomes "a=1&".
        params = stripControlParams(params);

        Response originalResponse;
        if (!isReadCache) {
            originalResponse = chain.proceed(request);

            ResponseBody responseBody = originalResponse.body();
            BufferedSource source = responseBody.source();
            // Asks the source for the whole body so that the buffer below holds all of it before
            // anything is read.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();


            Charset charset = UTF_8;
            MediaType contentType = originalResponse.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }

            // Reading a clone leaves the original buffer untouched, so responseBody.bytes() below
            // still gets the full body to rebuild the response.
            String responseBodyString = buffer.clone().readString(charset);
            // 60 * 60 * 24 = 86400 seconds, the max-age written into the rewritten response.
            long cacheExpiredTime = 60 * 60 * 24;
            originalResponse = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    //cache for 1 day
                    .header("Cache-Control", "public, max-age=" + cacheExpiredTime)
                    //ResponseBody一次性消费流，后续无法使用
                    .body(ResponseBody.create(contentType, responseBody.bytes()))
                    .build();

            Logger.logLevel(2, responseBodyString);

            // Saving happens only for an HTTP 200 whose BaseData reports success. The stored JSON
            // has cacheData set to true, while the response returned to the caller keeps the
            // original body.
            if (isAddToCache && originalResponse.code() == 200) {
                BaseData baseData = parseBaseData(responseBodyString);
                if (baseData.isSuccess()) {
                    baseData.setCacheData(true);
                    responseBodyString = DataMapUtils.toJson(baseData);
                    HttpCacheManager.getInstance().save(url, params, responseBodyString);
                }
            }
        } else {
            HttpCacheEntity cache = HttpCacheManager.getInstance().find(url, params);
            if (cache != null) {

                // 60 * 60 * 24 * 28 = 2419200 seconds, used as max-stale on the synthetic
                // response.
                long cacheExpiredTime = 60 * 60 * 24 * 28;

                // OkHttp's Response.Builder needs a request, a protocol, a code and a message to
                // build, so all four are set by hand here.
                originalResponse = new okhttp3.Response.Builder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, " +
                                "only-if-cached" +
                                ", max-stale=" +
                                cacheExpiredTime)
                        .body(ResponseBody.create(MediaType.parse
                                ("application/json"), cache.getResponse().getBytes()))
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .build();
            } else {
                // 无缓存时返回空数据
                long cacheExpiredTime = 60 * 60 * 24 * 28;


                // With no stored entry, the caller still gets a 200 with a parseable BaseData body
                // rather than an error.
                String content = buildEmptyBody();
                originalResponse = new okhttp3.Response.Builder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, " +
                                "only-if-cached" +
                                ", max-stale=" +
                                cacheExpiredTime)
                        .body(ResponseBody.create(MediaType.parse
                                        ("application/json"),
                                content))
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .build();
            }
        }
        return originalResponse;
    }

    /**
     * Serialises a fresh BaseData with only its code set to 100000001, so callers can tell this
     * body apart from real data by that code.
     */
    private String buildEmptyBody() {
        BaseData data = new BaseData();
        data.setCode(100000001);
        return DataMapUtils.toJson(data);
    }


    /**
     * Splits on "&" and then "=", skipping empty pieces and keys with no value. The first matching
     * key wins and is parsed by NumberUtils.parseBooleanSafe, and an absent flag gives false. For
     * "isReadCache=true&a=1", the result is parseBooleanSafe("true").
     */
    private boolean isFlagSet(String params, String flag) {
        for (String paramValue : params.split(PARAM_SEPARATOR)) {
            if (TextUtils.isEmpty(paramValue)) continue;
            String[] kv = paramValue.split(KEY_VALUE_SEPARATOR);
            if (kv.length == 1) continue;

            if (kv[0].equals(flag)) {
                return NumberUtils.parseBooleanSafe(kv[1]);
            }
        }
        return false;
    }

    /**
     * Already marks the parsed data as cached, so the caller's later setCacheData(true) repeats
     * this.
     */
    private BaseData parseBaseData(String json) {
        Type type = new TypeToken<BaseData>() {
        }.getType();

        BaseData baseData = DataMapUtils.fromJson(json, type);
        baseData.setCacheData(true);
        return baseData;
    }

    /**
     * Keeps the original order and drops empty pieces, value-less keys and the three control keys.
     * Each kept pair is followed by "&", so a non-empty result always ends in "&".
     */
    private String stripControlParams(String params) {
        StringBuilder sb = new StringBuilder();
        for (String paramValue : params.split(PARAM_SEPARATOR)) {
            if (TextUtils.isEmpty(paramValue)) continue;
            String[] kv = paramValue.split(KEY_VALUE_SEPARATOR);
            String key = kv[0];
            if (!(key.equals(ApiUrls.IS_READ_CACHE)
                    || key.equals(ApiUrls.IS_ADD_TO_CACHE)
                    || key.equals(ApiUrls.SIGN)
            ) && kv.length != 1) {
                sb.append(key + "=" + kv[1] + "&");
            }
        }
        return sb.toString();
    }
}
