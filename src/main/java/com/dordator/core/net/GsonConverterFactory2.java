/*
 * Retrofit converter factory that pairs the custom GsonConverter for responses with the stock Gson
 * request converter, and both share one Gson instance. Instances come only from createDefault or
 * create, and the constructor rejects a null Gson.
 */
package com.dordator.core.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GsonConverterFactory2 extends Converter.Factory {

	public static GsonConverterFactory2 createDefault() {
		return create(new Gson());
	}

	public static GsonConverterFactory2 create(Gson gson) {
		return new GsonConverterFactory2(gson);
	}

	private final Gson gson;

	private GsonConverterFactory2(Gson gson) {
		if (gson == null)
			throw new NullPointerException("gson == null");
		this.gson = gson;
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		// A converter is returned for every response type, so once this factory is consulted it
		// handles all response bodies.
		return new GsonConverter(gson, type);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
			Annotation[] methodAnnotations, Retrofit retrofit) {
		// A new stock GsonConverterFactory is built on each call only to delegate request-body
		// serialization.
		return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
	}

}
