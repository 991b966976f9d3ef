/*
 * Enum singleton that holds one shared Gson with default settings, plus static and instance
 * helpers for JSON. The static map helpers catch every exception and return null on failure. Of
 * these, only fromJsonToMap prints the stack trace, while the file and list variants fail
 * silently. The instance methods let Gson exceptions reach the caller.
 */
package com.dordator.core.utils;

import com.dordator.core.log.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public enum GsonUtils {

	INSTANCE;

	/**
	 * The field is public and not final, so assigning it changes the Gson used by every helper
	 * that goes through INSTANCE.
	 */
	public Gson gson;

	GsonUtils() {
		gson = new GsonBuilder().create();
	}
	
	@SuppressWarnings("unchecked")
	public static Map<String, Object> fromJsonToMap(String value) {
		Map<String, Object> map = null;
		try {
			TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
			};
			// With Object as the value type, Gson reads JSON numbers as Double, so {"a":1} gives a
			// value of 1.0.
			map = INSTANCE.gson.fromJson(value, typeToken.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	@SuppressWarnings("unused")
	public static Map<String, Object> fromFileToMap(Gson gson,File file) {
		Map<String, Object> map = null;
		try {
			TypeToken<Map<String, Object>> typeToken = new TypeToken<Map<String, Object>>() {
			};
			// FileReader reads the file in the platform default charset.
			map = gson.fromJson(new FileReader(file), typeToken.getType());
		} catch (Exception e) {
		}
		return map;
	}
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> fromJsonToMapList(Gson gson, String json) {
    	List<Map<String, Object>> retList = null;
    	try {	
    		// This helper uses the Gson passed in, not the shared instance.
    		retList = gson.fromJson(json, (new TypeToken<List<Map<String, Object>>>() {}).getType());
    	} catch (Exception e) {
		}
		return retList;
	} 

	public Gson getGson() {
		return gson;
	}

	public <T> T fromJson(String value, Class<T> cls) {
		return gson.fromJson(value, cls);
	}

	public String toJson(Object object) {
		return gson.toJson(object);
	}

	public <T> T fromJson(String json, Type type) {
		// The cast is unchecked, so a wrong T fails later with ClassCastException wherever the
		// result is used.
		return (T) gson.fromJson(json, type);
	}

	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> fromJsonToList(String json, Type type) {
		// The ArrayList return holds only if the type resolves to ArrayList. By default Gson
		// builds an ArrayList for List types.
		return (ArrayList<T>) gson.fromJson(json, type);
	}

	public <T> ArrayList<T> fromJsonToList(String json, Class<T> clazz) {
		// Building ArrayList<clazz> at runtime makes the elements instances of clazz rather than
		// the maps Gson creates when the element type is unknown.
		Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
		return gson.fromJson(json, type);
	}

	/**
	 * 是否标准Json格式字符串
	 * 
	 * @param json
	 * @return
	 */
	public static boolean isValidJson(String json) {
		boolean isValidJson = false;
		// Blank input returns false without parsing. Any JSON value that parses counts as valid,
		// including a bare scalar such as 42.
		if (!StringUtils.isBlank(json)) {
			try {
				JsonParser parser = new JsonParser();
				parser.parse(json);
				isValidJson = true;
			} catch (JsonParseException e) {
				// Only the rejected input is logged, not the parse error.
				Logger.e(""+json);
			}
		}
		return isValidJson;
	}
}
