/*
 * Sends a POST with a form map supplied by the caller and maps the plain JSON reply onto a
 * TestBaseResult subclass. There is no encryption and no special handling of result codes.
 * Headers, parameters and responses are logged through MessageUtils on every call.
 */
package com.cytarex.bspace.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.TestBaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.dordator.core.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class FastJsonTestRequest<P extends BaseParam, T extends TestBaseResult> extends Request<T> {
    private static final String ENCODING_KEY = "en";
    private final Class<T> responseClass;
    private Map<String, String> headers;
    private final Response.Listener<T> listener;
    private Map<String, String> params;
    private String url;
    private String tag;

    public FastJsonTestRequest(String url, Map<String, String> params, Class<T> resultClass, Map<String, String> headers, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.responseClass = resultClass;
        // The headers argument is not stored; every request carries only this fixed map with one
        // content-type entry.
        this.headers = new HashMap<>();
        this.headers.put("ContentType", "application/x-www-form-urlencoded");
        this.listener = listener;
        this.url = url;
        // The map is kept by reference and returned as the body in getParams, so later changes by
        // the caller show up in the request.
        this.params = params;
    }

    private static final String TAG = "TestFastJsonRequest";

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        MessageUtils.logInfoWithTag(TAG, "getHeaders -- " + headers);
        // headers is assigned in the constructor, so this returns that map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        dispatchResult(response);
    }

    protected void dispatchResult(T result) {
        // A null parsed result is dropped without calling either listener.
        if (null != result) {
            listener.onResponse(result);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The raw reply is logged at error level on every response, regardless of debugMode,
            // before any parsing.
            MessageUtils.logErrorWithTag(TAG, "response = " + jsonString);
            if (AppConstants.debugMode) {
                MessageUtils.logInfo("TAKE:" + url);
                Logger.log(2, jsonString);
            }
            return Response.success(JsonUtils.fromJson(jsonString, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Charset or JSON failures become a ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected Map<String, String> getParams() {
        MessageUtils.logInfoWithTag(TAG, "getParams -- " + params);
        return params;
    }
}
