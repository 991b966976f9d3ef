/*
 * OkHttp interceptor that adds common headers and parameters, supplied by a subclass, to each
 * request. Headers from getHeaders are appended to the existing headers. A GET gets getQueryParams
 * appended to its URL. A POST with a form body is rebuilt with getExtraParams merged in, and a
 * POST with a multipart body gets the extra values as form parts ahead of its original parts.
 * Other methods and other POST body types change only in their headers.
 */
package com.dordator.core.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ParamsInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request oldRequest = chain.request();
		Request.Builder requestBuilder = oldRequest.newBuilder();
		
		// add header
		Headers oldHeaders = oldRequest.headers();
		Headers.Builder headerBuilder = oldHeaders.newBuilder();
		Map<String, String> headers = getHeaders();
		if((headers != null) && !headers.isEmpty()) {
			Set<Entry<String, String>> headerEntries = headers.entrySet();
			for(Entry<String, String> entry : headerEntries) {
				// add keeps any existing header with the same name, so one name can appear twice.
				headerBuilder.add(entry.getKey(), entry.getValue());
			}
			Headers newHeadesr = headerBuilder.build();
			requestBuilder.headers(newHeadesr);
		} 
		// add query or form params
		if("GET".equals(oldRequest.method())) {
			HttpUrl.Builder builder = oldRequest.url().newBuilder();
			Map<String, String> params = getQueryParams();
			if((params != null) && !params.isEmpty()) {
				Set<Map.Entry<String, String>> entrys = params.entrySet();
				for(Map.Entry<String, String> entry : entrys) {
					// addQueryParameter appends, so a parameter already in the URL with the same
					// name stays alongside the new one.
					builder.addQueryParameter(entry.getKey(), entry.getValue());
				}
				requestBuilder.url(builder.build());
			} 
		} else if("POST".equals(oldRequest.method())) {
			RequestBody body = oldRequest.body();
			if((body != null) && (body instanceof FormBody)) {
				FormBody formBody = (FormBody) body;
				// The existing fields are copied into a HashMap so the subclass can read them. A
				// repeated field name keeps only its last value, and the rebuilt body follows the
				// map's iteration order, not the original order.
				Map<String, String> params = new HashMap<>();
				int size = formBody.size();
				for(int i=0; i<size; i++) {
					params.put(formBody.name(i), formBody.value(i));
				}
				// Returned entries override same-named existing fields. A null return leaves the
				// original body untouched.
				Map<String, String> extraParams = getExtraParams(params);
				if(extraParams != null) {
					params.putAll(extraParams);
					
					FormBody.Builder builder = new FormBody.Builder();
					Set<Map.Entry<String, String>> entrys = params.entrySet();
					for(Map.Entry<String, String> entry : entrys) {
						builder.add(entry.getKey(), entry.getValue());
					}
					requestBuilder.method(oldRequest.method(), builder.build());
				}
			} else if((body != null) && (body instanceof MultipartBody)) {
				MultipartBody multiBody = (MultipartBody) body;
				// The rebuilt body is always of type FORM, whatever type the original had.
				MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
				// The multipart path passes null as the current parameters and iterates the result
				// directly, so the subclass must return a non-null map here.
				Map<String, String> extraParams = getExtraParams(null);
				Set<Map.Entry<String, String>> entrys = extraParams.entrySet();
				for(Map.Entry<String, String> entry : entrys) {
					builder.addFormDataPart(entry.getKey(), entry.getValue());
				}
				for(MultipartBody.Part part : multiBody.parts()) {
					builder.addPart(part);
				}
				// post also sets the method to POST with the rebuilt body.
				requestBuilder.post(builder.build());
			} 
		}
		return chain.proceed(requestBuilder.build());
	}
	
	/**
	 * A null or empty map adds no headers.
	 */
	public abstract Map<String, String> getHeaders();
	
	/**
	 * Receives the current form fields for form bodies and null for multipart bodies.
	 */
	public abstract Map<String, String> getExtraParams(Map<String, String> query);
	
	/**
	 * Used only for GET; null or empty leaves the URL unchanged.
	 */
	public abstract Map<String, String> getQueryParams();
}
