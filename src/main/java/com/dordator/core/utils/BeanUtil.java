/*
 * Reads an object's own declared fields through reflection and turns them into name-to-string
 * maps, with one variant that also filters out empty values. It also wraps Gson for serialising
 * objects, lists and maps. Each field's accessibility is forced on for the read and then put back,
 * so the map methods leave the Field objects as they found them.
 */
package com.dordator.core.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bean工具类
 *
 */
public class BeanUtil<T> {

    /**
     * 获取自身所有字段键值map
     */
    public static Map<String,String> getFieldMap(Object o) {
        Map<String,String> result = new HashMap<String,String>();
        // getDeclaredFields covers only this class's own fields, static ones included. Inherited
        // fields are never read.
        Class userClass = o.getClass();
        // 得到类中的所有属性集合
        Field[] fields = userClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            String key = f.getName(); //字段名
            try {
                boolean flag = f.isAccessible();
                // Private fields can only be read once accessibility is forced on. The flag saved
                // just above is restored afterwards.
                f.setAccessible(true);
                Object val = f.get(o);
                // Null fields are left out of the map, and every other value is stored as its
                // toString text.
                if (val!=null){
                    result.put(key,val.toString());
                }
                f.setAccessible(flag);
            } catch (IllegalArgumentException e) {
                // A failed read is printed and skipped. The loop goes on with the next field, so
                // the map can be partial.
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }


    /**
     * 获取自身所有字段 非空字段 键值map
     */
    public static Map<String,String> getNonEmptyFieldMap(Object o) {
        Map<String,String> result = new HashMap<String,String>();
        Class userClass = o.getClass();
        // 得到类中的所有属性集合
        Field[] fields = userClass.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            String key = f.getName(); //字段名
            try {
                boolean flag = f.isAccessible();
                f.setAccessible(true);
                Object val = f.get(o);
                if (val!=null){
                    // Strings are kept only when non-empty. Integers are kept only when
                    // NumberUtils.parseIntSafe of their text is at least zero. Any other non-null
                    // type is always kept.
                    if (val instanceof String) {
                        if (!TextUtils.isEmpty(val.toString())) {
                            result.put(key,val.toString());
                        }
                    }
                    else if (val instanceof Integer) {
                        if (NumberUtils.parseIntSafe(val.toString()) >= 0) {
                            result.put(key,val.toString());
                        }
                    }
                    else {
                        result.put(key,val.toString());
                    }
                }
                // Restored even when the value was filtered out. If get throws, the catch skips
                // this line and the field stays accessible.
                f.setAccessible(flag);
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }


    public static String toJson(Object obj){
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Instance method because it uses the class type parameter T. The static helpers need no
     * instance.
     */
    public String listToJson(List<T> list){
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    public static String mapToJson(Map<String,Object> map){
        Gson gson = new Gson();
        return gson.toJson(map);
    }
}
