/*
 * Builds POST requests that stamp common identity and client fields onto a parameter object, then
 * serialize and encrypt it into a single form field. The reply is decrypted and turned into a
 * result object. Update-check parameters skip encryption and are sent as three plain form fields
 * instead. Replies whose code is -10 go to account-error events rather than to the caller's
 * listener. The constructor reads the stored uid and token through RequestManager's context, so
 * RequestManager must be initialized first.
 */
package com.cytarex.bspace.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dordator.core.log.Logger;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.DataMapUtils;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.param.UpDataParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.dordator.core.utils.CryptoUtils;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.HashMap;
import java.util.Map;

/**
 * Json请求封装
 * params 必须是继承 BaseParam
 * resultClass 未解析结果的封装类, 必须继承 BaseResult
 */
public class ApiRequest<T extends BaseResult> extends Request<T> {
    private static final String ENCODING_KEY = "en";
    private final Class<T> responseClass;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;
    /**
     * On success exactly one of encodedParams and extraParams is set. Both stay null when params
     * is null, and encodedParams is reset to null if anything in the constructor throws.
     */
    private String encodedParams;
    private String uid;
    private String token;
    private String url;
    private Map<String, String> extraParams;

    public ApiRequest(String url, BaseParam params, Class<T> resultClass, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseClass = resultClass;
        this.headers = headers;
        this.listener = listener;
        this.url = url;
        if (null != params) {
            try {
                uid = PreferUserUtils.getInstance(RequestManager.getInstance().getContext()).getUid();
                // Missing identity is replaced by placeholders: a null or empty uid becomes "-1"
                // and a null or empty token becomes "0", so the server always receives both
                // fields.
                if (TextUtils.isEmpty(uid)) uid = "-1";
                params.setUid(uid);
                token = PreferUserUtils.getInstance(RequestManager.getInstance().getContext()).getToken();
                if (TextUtils.isEmpty(token)) token = "0";
                params.setToken(token);
                params.setMobile_source("android");
                // The version code is joined with an empty string to make it a String, e.g. 12
                // becomes "12".
                params.setEditionNumber(KeyboardUtils.getVersionCode(BaseApplication.getInstance()) + "");//apk 版本号
                if (!(params instanceof UpDataParam)) {//不是更新接口,解析参数
                    encodedParams = DataMapUtils.toJsonFast(params);
                    if (AppConstants.debugMode) {
                        MessageUtils.logInfo("SEND:" + this.url);
                        Logger.log(2, encodedParams);
                    }
                    // In debug mode the JSON is logged before this line, so the log shows
                    // plaintext while the request body carries the encrypted form.
                    encodedParams = CryptoUtils.encrypt(encodedParams);
                } else {//更新接口,的参数处理
                    UpDataParam mApiParam = (UpDataParam) params;
                    extraParams = new HashMap<>();
                    extraParams.put("platform", mApiParam.getPlatform());
                    extraParams.put("appname", mApiParam.getAppname());
                    extraParams.put("myedition", mApiParam.getMyedition() + "");
                }

            } catch (Exception e) {
                e.printStackTrace();
                encodedParams = null;
            }
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no headers passed in, Volley's default (an empty map) is used.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        dispatchResult(response);
    }

    protected void dispatchResult(T result) {
        if (null != result) {
            // Ret -10 marks an account problem. If the FORCE_QUIT_SHOWING preference is true,
            // nothing happens. Otherwise it posts a CityEvent carrying the server message and a
            // fixed title, then a LocationEvent. The caller's listener is not called in this
            // branch, and a null result is dropped silently.
            if (result.getRet() == -10) {
                boolean mBoolean4 = PreferenceUtil.getBoolean(RequestManager.getInstance().getContext(), "FORCE_QUIT_SHOWING", false);
                if (mBoolean4)//已近调到了推出界面
                    return;
                Events.CityEvent cityEvent = new Events.CityEvent(true);
                cityEvent.setMessage(result.getMsg());
                cityEvent.setTitle("账号异常");
                EventBus.getDefault().post(cityEvent);
                Events.LocationEvent locationEvent = new Events.LocationEvent();
                EventBus.getDefault().post(locationEvent);
            } else {
                listener.onResponse(result);
            }
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The update-text result class is matched by its full name and read as plain text;
            // every other response is decrypted before JSON parsing.
            if (!responseClass.getName().equals("com.cytarex.bspace.http.result.UpdatatextResult")) {
                jsonString = CryptoUtils.decrypt(jsonString);
            }
            if (AppConstants.debugMode) {
                MessageUtils.logInfo("TAKE:" + url);
                Logger.log(2, jsonString);
            }
            return Response.success(JsonUtils.fromJson(jsonString, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure in charset handling, decryption or JSON mapping becomes a ParseError,
            // which Volley hands to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Map<String, String> getParams() {
        // The body holds either the single "en" field with the encrypted JSON, or the plain update
        // fields, or nothing.
        Map<String, String> map = new HashMap<>();
        if (null != encodedParams) {
            map.put(ENCODING_KEY, encodedParams);
        } else {
            if (extraParams != null)
                map.putAll(extraParams);
        }
        return map;
    }
}
