/*
 * Turns query cursors into lists of string-keyed maps, converts such maps to and from org.json
 * objects and to ContentValues, and reads typed values out of maps. Cursor rows keep _id as a Long
 * and every other column as a String, so after cursorToMapList those columns are readable through
 * getString, getValue and, for _id, getLong; getInt and the other numeric getters need real Number
 * values such as those jsonToMap produces. Each typed getter goes through getValue, which retries
 * a missed key once after StringUtils.toggleCase. No state is shared between calls; the Gson and
 * fastjson helpers at the end serialize beans directly.
 */
package com.dordator.core.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Map 数据工具类
 */
public class DataMapUtils {

    /**
     * 把游标数据封装成List数据
     *
     * @param cursor 游标
     * @param alias  别名，如 column = new String[]{"project_name", "last_time", "count_num"};
     *               alias = new String[]{"projectName", "lastTime", "countNum"};
     *               不对别名进行替换，传null即可，否则，与游标的列一一对应
     * @return List对象
     */
    public static List<Map<String, Object>> cursorToMapList(Cursor cursor, String[] alias) {
        // Returns an empty list, never null, when the cursor is null or has no columns; the cursor
        // is neither closed nor restored, and after a full read it is left past its last row.
        List<Map<String, Object>> mapList = new ArrayList<>();
        String[] columns = cursor != null ? cursor.getColumnNames() : null;
        int length = columns == null ? 0 : columns.length;

        if (length != 0) {
            // 取出数据库的列名
            int[] indexs = new int[length];
            String[] columsKey = new String[length];

            // alias, when non-null, is indexed by column position, so it must be at least as long
            // as the column list or this loop throws; a null or empty alias entry keeps the column
            // name. Example: columns {"_id","project_name"} with alias {null,"projectName"} give
            // the keys "_id" and "projectName".
            for (int i = 0; i < length; i++) {
                // 取出索引
                indexs[i] = cursor.getColumnIndexOrThrow(columns[i]);
                // 是否有替换key
                columsKey[i] = (alias != null && !TextUtils.isEmpty(alias[i])) ? alias[i] : columns[i];
            }

            // moveToFirst is false for an empty result, which leaves the list empty; otherwise
            // every row, starting from the first whatever the cursor's prior position, becomes one
            // new map.
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> rowData = new HashMap<>();
                    for (int i = 0; i < length; i++) {
                        String propertyName = columns[i];
                        String key = columsKey[i];
                        // Only a column literally named _id is read as a long; every other column,
                        // numeric or not, is read with getString, so a row from the example above
                        // becomes {_id=5, projectName="a"} with 5 a Long.
                        if ("_id".equals(propertyName)) {
                            rowData.put(key, cursor.getLong(indexs[i]));
                        } else { // 其他字段
                            rowData.put(key, cursor.getString(indexs[i]));
                        }
                    }
                    mapList.add(rowData);
                } while (cursor.moveToNext());
            }
        }
        return mapList;
    }

    /**
     * 把游标数据封装成List数据
     *
     * @param cursor   游标
     * @param alias    别名，如 column = new String[]{"project_name", "last_time", "count_num"};
     *                 alias = new String[]{"projectName", "lastTime", "countNum"};
     *                 不对别名进行替换，传null即可，否则，与游标的列一一对应
     * @param uniqueBy 根据uniqueBy的值，去掉重复数据,过滤之后只保存第一条
     * @return List<Map<String,Object>>对象
     */
    public static List<Map<String, Object>> cursorToMapListUnique(Cursor cursor, String[] alias, String uniqueBy) {
        // Works like cursorToMapList but keeps only the first row for each distinct value of the
        // column named uniqueBy; the set of seen values lives only for this call.
        List<Map<String, Object>> mapList = new ArrayList<>();
        // Seen uniqueBy values are kept in a set, and a duplicate must match a stored value
        // exactly.
        HashSet<String> uniqueKey = new HashSet<>();
        String[] columns = cursor != null ? cursor.getColumnNames() : null;
        int length = columns == null ? 0 : columns.length;

        if (length != 0) {
            // 取出数据库的列名
            int[] indexs = new int[length];
            String[] columsKey = new String[length];

            for (int i = 0; i < length; i++) {
                // 取出索引
                indexs[i] = cursor.getColumnIndexOrThrow(columns[i]);
                // 是否有替换key
                columsKey[i] = (alias != null && !TextUtils.isEmpty(alias[i])) ? alias[i] : columns[i];
            }

            if (cursor.moveToFirst()) { // 先移数据到第一位置
                boolean disUnique = false; // 过滤
                do {
                    Map<String, Object> rowData = new HashMap<>();
                    for (int i = 0; i < length; i++) {
                        String property = columns[i]; // 原字段
                        String key = columsKey[i]; // 是否有替换字段，即别名
                        // The _id branch is checked first, so a uniqueBy of "_id" never filters
                        // anything; uniqueBy must be the original column name, not its alias, and
                        // a null uniqueBy never matches any column.
                        if ("_id".equals(property)) { // 单独处理
                            rowData.put(key, cursor.getLong(indexs[i]));
                        } else {
                            String value = cursor.getString(indexs[i]);
                            // Example: uniqueBy "project_name" over rows whose values are "a",
                            // "b", "a" keeps the first two rows and drops the third.
                            if (property.equals(uniqueBy)) { // 过滤只保存第一条
                                // A null cell value is treated as one value like any other. The
                                // break leaves rowData incomplete, but that row is dropped anyway.
                                if (uniqueKey.contains(value)) { // 获取key
                                    disUnique = true; // 说明重复
                                    break; // 跳出循环
                                } else {
                                    uniqueKey.add(value); // 存入Key值
                                }
                            }
                            rowData.put(key, value); // 其他字段 || 过滤之后
                        }
                    }
                    if (!disUnique) {
                        mapList.add(rowData);
                    }
                    // Reset for every row so that one duplicate does not cause the rows after it
                    // to be dropped too.
                    disUnique = false; // 重新初始化值
                } while (cursor.moveToNext());
            }
        }
        return mapList;
    }

    /**
     * Map对象转JSONObject
     *
     * @param mapData map 数据
     * @return JSONObject对象
     */
    public static JSONObject mapToJsonObject(Map<String, Object> mapData) {
        // Builds a new JSONObject from the map: null values are left out, nested maps recurse and
        // lists become JSONArrays, while other values are put as they are. An exception from one
        // key, such as the JSONException put raises for a NaN or infinite Double, is printed and
        // only that key is skipped.
        JSONObject jsonObject = new JSONObject();
        if (mapData != null) {
            Iterator<String> iterator = mapData.keySet().iterator();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    if (mapData.containsKey(key)) {
                        Object value = mapData.get(key);
                        if (value != null) {
                            if (value instanceof Map) {
                                jsonObject.put(key, mapToJsonObject((Map) value));
                            } else if (value instanceof List) {
                                List list = ((List) value);
                                int size = list.size();
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < size; i++) {
                                    // Map elements are converted to objects; other elements are
                                    // put as they are.
                                    Object item = list.get(i);
                                    jsonArray.put(item instanceof Map ? mapToJsonObject((Map) item) : item);
                                }
                                jsonObject.put(key, jsonArray);
                            } else {
                                if (value instanceof String) {
                                    jsonObject.put(key, value);
                                } else {
                                    jsonObject.put(key, value);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return jsonObject;
    }

    /**
     * Map对象转JSONArray
     *
     * @param mapList map 数据List
     * @return JSONArray对象
     */
    public static JSONArray mapListToJsonArray(List<Map<String, Object>> mapList) {
        // A null or empty list gives an empty array; otherwise each map is converted by
        // mapToJsonObject and appended in list order.
        JSONArray jsonArray = new JSONArray();
        if (mapList != null && !mapList.isEmpty()) {
            int size = mapList.size();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = mapToJsonObject(mapList.get(i));
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
        }
        return jsonArray;
    }

    /**
     * JSONObject转Map对象
     *
     * @param jsonObject JSONObject对象
     * @return Map对象
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        // Values that are not strings keep the types org.json parsed them into.
        return jsonToMap(jsonObject, false);
    }

    /**
     * JSONObject转Map对象
     *
     * @param jsonObject JSONObject对象
     * @param castObject 非字符串的值转换成String
     * @return Map对象
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject, boolean castObject) {
        // Keys whose value is JSON null are skipped via isNull, so they are absent from the map
        // rather than mapped to null. castObject only affects scalar values held directly by an
        // object: {"a":1,"b":[2]} with castObject true gives a="1" but b=[2] with 2 still a
        // number, since array elements are added unconverted, and a JSON null inside an array
        // stays in the list as JSONObject.NULL. An error on one key is printed and only that key
        // is skipped.
        Map<String, Object> result = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    if (!jsonObject.isNull(key)) {
                        Object value = jsonObject.get(key);
                        if (value != null) {
                            if (value instanceof JSONObject) {
                                result.put(key, jsonToMap(((JSONObject) value), castObject));
                            } else if (value instanceof JSONArray) {
                                JSONArray jsonArray = ((JSONArray) value);
                                int length = jsonArray.length();
                                List<Object> list = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    // Object elements are converted to maps; other elements are
                                    // added as they are.
                                    Object item = jsonArray.get(i);
                                    list.add(item instanceof JSONObject ? jsonToMap((JSONObject) item, castObject) : item);
                                }
                                result.put(key, list);
                            } else {
                                if (value instanceof String) {
                                    result.put(key, value);
                                } else {
                                    if (castObject) {
                                        value = value.toString();
                                    }
                                    result.put(key, value);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Map 对象转换 ContentValues 对象
     *
     * @param mapData 传入Map对象
     * @return ContentValues 类型
     */
    public static ContentValues mapToContentValues(Map<String, Object> mapData) {
        // Only String, Integer, Float, Boolean, Long, Short, Byte, Double and byte[] values are
        // copied; null values and any other type, including nested maps, lists or Character, are
        // left out without any message.
        ContentValues valueMap = new ContentValues();
        if (mapData != null) {
            Iterator<String> iterator = mapData.keySet().iterator();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    if (mapData.containsKey(key)) {
                        Object value = mapData.get(key);
                        if (value != null) {
                            if (value instanceof String) {
                                valueMap.put(key, (String) value);
                            } else if (value instanceof Integer) {
                                valueMap.put(key, (Integer) value);
                            } else if (value instanceof Float) {
                                valueMap.put(key, (Float) value);
                            } else if (value instanceof Boolean) {
                                valueMap.put(key, (Boolean) value);
                            } else if (value instanceof Long) {
                                valueMap.put(key, (Long) value);
                            } else if (value instanceof Short) {
                                valueMap.put(key, (Short) value);
                            } else if (value instanceof Byte) {
                                valueMap.put(key, (Byte) value);
                            } else if (value instanceof Double) {
                                valueMap.put(key, (Double) value);
                            } else if (value instanceof byte[]) {
                                valueMap.put(key, (byte[]) value);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return valueMap;
    }

    /**
     * 从map集合中取值
     *
     * @param linkedMap map结构数据
     * @param key       取值字段
     * @return 放回未知类型的值
     */
    public static Object getValue(Map<String, Object> linkedMap, String key) {
        // Returns null for a null map or an empty key. A second lookup with the key passed through
        // StringUtils.toggleCase is tried whenever the first gives null, which includes a key that
        // is present but mapped to null.
        Object value = null;
        if (linkedMap != null && !TextUtils.isEmpty(key)) {
            value = linkedMap.get(key);
            if (value == null) {
                key = StringUtils.toggleCase(key);
                value = linkedMap.get(key);
            }
        }
        return value;
    }

    /**
     * 获取linkedMap中int的值
     *
     * @param linkedMap     map结构数据
     * @param key           取值字段
     * @param default_value 当值为空的时候，默认值
     * @return 返回 int值
     */
    public static int getInt(Map<String, Object> linkedMap, String key, int default_value) {
        // Any Number is narrowed with intValue, so 3.9 gives 3 and a Long beyond int range wraps;
        // a String such as "3", which is what cursorToMapList stores for non-_id columns, yields
        // default_value.
        int item_value = default_value;
        Object value = getValue(linkedMap, key);
        if (value != null && value instanceof Number) { // 如果是数字类型的，则进行截取
            item_value = ((Number) value).intValue();
        }
        return item_value;
    }

    /**
     * 获取某个key的long的值
     *
     * @param linkedMap     map结构数据
     * @param key           取值字段
     * @param default_value 当值为空的时候，默认值
     * @return 返回 long值
     */
    public static long getLong(Map<String, Object> linkedMap, String key, long default_value) {
        // Accepts any Number, so the Long _id stored by cursorToMapList is read here; a Double is
        // truncated toward zero.
        long item_value = default_value;
        Object value = getValue(linkedMap, key);
        if (value != null && value instanceof Number) { // 如果是数字类型的，则进行截取
            item_value = ((Number) value).longValue();
        }
        return item_value;
    }

    /**
     * 获取某个key的float的值
     *
     * @param linkedMap     map结构数据
     * @param key           取值字段
     * @param default_value 当值为空的时候，默认值
     * @return 返回 float值
     */
    public static float getFloat(Map<String, Object> linkedMap, String key, float default_value) {
        // Any Number is converted with floatValue; strings are not parsed and give default_value.
        float item_value = default_value;
        Object value = getValue(linkedMap, key);
        if (value != null && value instanceof Number) { // 如果是数字类型的，则进行截取
            item_value = ((Number) value).floatValue();
        }
        return item_value;
    }

    /**
     * 获取某个key的double的值
     *
     * @param linkedMap     map结构数据
     * @param key           取值字段
     * @param default_value 当值为空的时候，默认值
     * @return 返回 double值
     */
    public static double getDouble(Map<String, Object> linkedMap, String key, double default_value) {
        // Integer, Long and Float values widen to double; a numeric String still gives
        // default_value.
        double item_value = default_value;
        Object value = getValue(linkedMap, key);
        if (value != null && value instanceof Number) { // 如果是数字类型的，则进行截取
            item_value = ((Number) value).doubleValue();
        }
        return item_value;
    }

    /**
     * 获取某个key的 boolean 的值
     *
     * @param linkedMap     map结构数据
     * @param key           取值字段
     * @param default_value 当值为空的时候，默认值
     * @return 返回 boolean值
     */
    public static boolean getBoolean(Map<String, Object> linkedMap, String key, boolean default_value) {
        // Only a Boolean counts; the strings "true" or "false" and numbers such as 1 fall back to
        // default_value.
        boolean item_value = default_value;
        Object value = getValue(linkedMap, key);
        if (value != null && value instanceof Boolean) {
            item_value = ((Boolean) value);
        }
        return item_value;
    }

    /**
     * 获取某个key的 String 的值
     *
     * @param linkedMap map结构数据
     * @param key       取值字段
     * @return 如果没有值，则返回默认值 ""
     */
    public static String getString(Map<String, Object> linkedMap, String key) {
        // The empty string is the default, so a missing key and a key mapped to null both give "".
        return getString(linkedMap, key, "");
    }

    /**
     * 获取某个key的 String 的值
     *
     * @param linkedMap     map结构数据
     * @param key           取值字段
     * @param default_value 当值为空的时候，默认值
     * @return 如果没有值，则返回默认值
     */
    public static String getString(Map<String, Object> linkedMap, String key, String default_value) {
        // Any non-null value is rendered with toString, so a Long 5 gives "5" and a nested map
        // gives its map text such as {a=1}, not JSON.
        String item_value = default_value;
        Object value = getValue(linkedMap, key);
        if (value != null) {
            item_value = value.toString();
        }
        return item_value;
    }

    /**
     * 获取子linkedMap
     *
     * @param linkedMap map结构数据
     * @param key       取值字段
     * @return 返回Map对象
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMap(Map<String, Object> linkedMap, String key) {
        // Returns null when the key is missing or the value is not a Map; the cast is unchecked,
        // so the keys are not verified to be strings, and the caller gets the stored map itself,
        // not a copy.
        Object value = getValue(linkedMap, key);
        Map<String, Object> list = null;
        if (value != null && value instanceof Map) {
            list = (Map<String, Object>) value;
        }
        return list;
    }

    /**
     * 获取子List
     *
     * @param linkedMap map结构数据
     * @param key       取值字段
     * @return 返回 List<Object> 对象
     */
    @SuppressWarnings("unchecked")
    public static List<Object> getList(Map<String, Object> linkedMap, String key) {
        // The stored list itself is returned, with no copy and no check of element types; null
        // when the key is absent or the value is not a List.
        Object value = getValue(linkedMap, key);
        if (value != null && value instanceof List) {
            return (List<Object>) value;
        }
        return null;
    }

    /**
     * 获取子List
     *
     * @param linkedMap map结构数据
     * @param key       取值字段
     * @param cls       对象泛型
     * @return 返回 List<T> 对象
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getBeanList(Map<String, Object> linkedMap, String key, Class<T> cls) {
        // Each element is serialized to JSON and parsed back as cls, so maps read by jsonToMap can
        // become beans; a missing or non-list value gives null, and an empty list gives an empty
        // list.
        Object value = getValue(linkedMap, key);
        List<T> values = null;
        if (value != null && value instanceof List) {
            values = new ArrayList<>();
            for (int i = 0; i < ((List) value).size(); i++) {
                String json = GsonUtils.INSTANCE.toJson(((List) value).get(i));
                T t = GsonUtils.INSTANCE.fromJson(json, cls);
                values.add(t);
            }
        }
        return values;
    }

    /**
     * Same unchecked cast as getList; elements are only assumed to be maps, so a list of other
     * values fails with ClassCastException once the caller reads an element as a Map.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> getMapList(Map<String, Object> linkedMap, String key) {
        Object value = getValue(linkedMap, key);
        if (value != null && value instanceof List) {
            return (List<Map<String, Object>>) value;
        }
        return null;
    }

    /**
     * 设置一个值，若key已经存在，则新值覆盖旧值
     *
     * @param linkedMap map结构数据
     * @param key       已经存在的key
     * @param value     属性值
     */
    public static void putValue(Map<String, Object> linkedMap, String key, Object value) {
        // Does nothing for a null map or an empty key; a null value is stored as given, and
        // getValue will then also try the toggled key for it.
        if (linkedMap != null && !TextUtils.isEmpty(key)) {
            linkedMap.put(key, value);
        }
    }

    //使用com.google.code.gson
    public static <T> T fromJson(String json, Class<T> cls) {
        // A new Gson instance is built on each call; the Class form suits non-generic targets,
        // while the Type overload below is needed for generic ones such as a List of a bean, whose
        // element type a Class cannot carry.
        return new Gson().fromJson(json, cls);
    }

    //使用java.lang.reflect.Type
    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Serializes with Gson's default settings, under which null fields are left out.
     */
    public static String toJson(Object bean) {
        return new Gson().toJson(bean);
    }

    /**
     * Serializes with fastjson's JSON.toJSONString instead of Gson, so field naming and null
     * handling follow fastjson's rules.
     */
    public static String toJsonFast(Object bean) {
        return JSON.toJSONString(bean);
    }

}
