/*
 * A static wrapper over fastjson's parseObject that maps a JSON string onto an instance of the
 * given class.
 */
package com.cytarex.bspace.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON 解析 (fastjson): the server's answers are read into the result classes by their setters
 * and public fields.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
