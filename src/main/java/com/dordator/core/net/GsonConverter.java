/*
 * Retrofit response converter that reads the whole body as text and deserializes it with Gson into
 * the type Retrofit requested. It first parses the text as BaseData to inspect getData. If that
 * data is an empty list, the result is a plain BaseData rather than the requested type.
 */
package com.dordator.core.net;

import com.dordator.core.datamodel.BaseData;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonConverter<T> implements Converter {
	private final Gson gson;
	private final Type type;

	public GsonConverter(Gson gson, Type type) {
		this.gson = gson;
		this.type = type;
	}

	public T parseBody(ResponseBody responseBody) throws IOException {
		// ResponseBody.string consumes the body, so the text is kept and parsed twice instead of
		// reading the body again.
		String responseJson = responseBody.string();
		BaseData baseData = gson.fromJson(responseJson, BaseData.class);
		if (baseData.getData() instanceof List) {
			int size = ((List<?>) baseData.getData()).size();
			if (size == 0) {
				return gson.fromJson(responseJson, (Type) BaseData.class);
			} else { // TODO List怎么判断
				return gson.fromJson(responseJson, type);
			}
		} else {
			return gson.fromJson(responseJson, type);
		}
	}

	@Override
	public Object convert(Object arg0) throws IOException {
		return parseBody((ResponseBody) arg0);
	}
}
