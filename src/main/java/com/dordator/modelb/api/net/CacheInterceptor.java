/*
 * Sits in the OkHttp chain and, depending on flags in the request's form body, either forwards the
 * request or answers it from a local store. Network replies get a 24-hour Cache-Control header
 * and, when asked, are saved through HttpCacheManager by URL and key. Cache reads build a 200
 * reply without touching the network.
 */
package com.dordator.modelb.api.net;

import android.text.TextUtils;

import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.utils.DataMapUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.modelb.api.ApiPaths;
import com.dordator.modelb.dao.HttpCacheManager;
import com.dordator.modelb.dao.cache.CacheRecord;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Description: 请求增加缓存头信息,并按请求参数读写本地缓存.
 */
public class CacheInterceptor implements Interceptor {
    public static final String TAG = "TokenInterceptor";

    private static final String PARAM_SEPARATOR = "&";
    private static final String KV_SEPARATOR = "=";
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String requestParams = buffer.readString(Charset.forName("UTF-8"));
        Logger.debug("post params:" + requestParams);

        Logger.debug(TAG, "thread name:" + Thread.currentThread().getName());

        Response response;
        // Both flags and the key are worked out before branching, so the lookup and the later save
        // use the same key.
        boolean isReadCache = hasParam(requestParams, ApiPaths.KEY_IS_READ_CACHE);
        boolean isAddToCache = hasParam(requestParams, ApiPaths.KEY_IS_ADD_TO_CACHE);
        String cacheKey = buildCacheKey(requestParams);
        if (!isReadCache) {//请求模式,不读取缓存,则每次都发起请求
            Response originResponse = chain.proceed(request);
            ResponseBody responseBody = originResponse.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes loads the whole body into the buffer. Reading
            // through clone() leaves that buffer intact, so responseBody.bytes() below still
            // returns every byte.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer1 = source.buffer();
            Charset charset = UTF_8;
            MediaType contentType = originResponse.body().contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }
            String responseMessageBody = buffer1.clone().readString(charset);

            // The body is rebuilt because bytes() consumes the original. max-age is 24*60*60 =
            // 86400 seconds.
            response = originResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    //cache for 24 hour
                    .header("Cache-Control", "public, max-age=" + 24 * 60 * 60)
                    .body(ResponseBody.create(contentType, responseBody.bytes()))
                    .build();
            Logger.log(2, responseMessageBody);
            // A reply is saved only if three conditions hold: the isAddToCache flag is set, the
            // status is HTTP 200, and the envelope's isSuccess() is true. Replies served from the
            // store later arrive with the cache-data flag set.
            if (isAddToCache && originResponse.code() == 200) {//仅当api请求成功时才保存缓存.
                BaseData data = parseBaseData(responseMessageBody);
                if (data.isSuccess()) {
                    data.setCacheData(true);
                    String responseData = DataMapUtils.toJson(data);
                    HttpCacheManager.getInstance().saveCache(url, cacheKey, responseData);
                }
            }
        } else {
            // This branch never calls chain.proceed. When no record exists, buildOfflineBody
            // supplies the body instead of an error.
            CacheRecord cacheRecord = HttpCacheManager.getInstance().queryCache(url, cacheKey);
            ResponseBody body;
            if (cacheRecord != null) {
                body = ResponseBody.create(MediaType.parse("application/json"), cacheRecord.getResponse().getBytes());
            } else {//没有缓存,返回错误码为100000001的数据
                body = ResponseBody.create(MediaType.parse("application/json"), buildOfflineBody());
            }
            // The status is always 200, with a max-stale of 4*7*24*60*60 = 2419200 seconds. A
            // cache miss therefore differs from a hit only in the body's code.
            response = new Response.Builder()
                    .removeHeader("Pragma")//explicitly remove the "Pragma" header to avoid confusion
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 4 * 7 * 24 * 60 * 60)
                    .body(body)
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .build();
        }
        return response;
    }

    private String buildOfflineBody() {
        BaseData data = new BaseData();
        data.setCode(100000001);
        return DataMapUtils.toJson(data);
    }

    /**
     * Returns the boolean of the first pair whose name equals key, or false when no pair matches.
     * "isReadCache=" yields a single element, because String.split drops trailing empty strings,
     * so that pair is skipped. For example, "page=1&isReadCache=true" gives
     * parseBooleanSafe("true").
     */
    private boolean hasParam(String params, String key) {
        boolean ret = false;
        String[] paramKV = params.split(PARAM_SEPARATOR);
        for (String kv : paramKV) {
            if (!TextUtils.isEmpty(kv)) {
                String[] split = kv.split(KV_SEPARATOR);
                if (split.length != 1 && split[0].equals(key)) {
                    ret = NumberUtils.parseBooleanSafe(split[1]);
                    break;
                }
            }
        }
        return ret;
    }

    private BaseData parseBaseData(String responseValue) {
        BaseData resultData = DataMapUtils.fromJson(responseValue, new TypeToken<BaseData>() {}.getType());
        resultData.setCacheData(true);
        return resultData;
    }

    /**
     * Builds the offline cache key from the request params, leaving out the
     * isReadCache, isAddToCache and sign parameters.
     */
    private String buildCacheKey(String params) {
        // Pairs keep their body order and each is followed by "&". For example,
        // "page=1&isReadCache=true&sign=ab&city=2" gives "page=1&city=2&", while the same params
        // in another order give a different key. Values are used undecoded, and pairs without a
        // value are skipped.
        StringBuilder key = new StringBuilder();
        String[] paramKV = params.split(PARAM_SEPARATOR);
        for (String kv : paramKV) {
            if (!TextUtils.isEmpty(kv)) {
                String[] split = kv.split(KV_SEPARATOR);
                String param = split[0];
                if (param.equals(ApiPaths.KEY_IS_READ_CACHE) || param.equals(ApiPaths.KEY_IS_ADD_TO_CACHE)
                        || param.equals(ApiPaths.KEY_SIGN) || split.length == 1) {
                    continue;
                }
                key.append(param + KV_SEPARATOR + split[1] + PARAM_SEPARATOR);
            }
        }
        return key.toString();
    }
}
