/*
 * Builds a request signature: parameters sorted by key, concatenated as key then value, followed
 * by the secret, upper-cased and MD5-hashed.
 */
package com.dordator.core.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {

    /**
     * HashMap所有参数 加密签名
     */
    public static String signParams(HashMap<String, String> parameters, String key) {
        String signStr = "";
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order. A null key makes this constructor throw
        // NullPointerException.
        TreeMap<String, String> treeMap = new TreeMap<String, String>(
                parameters);
        Set<Map.Entry<String, String>> treeMapSet = treeMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = treeMapSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> mapEntry = iterator.next();
            String key1 = mapEntry.getKey();
            String value = mapEntry.getValue();
            // No separators are added: {b=2, a=1} with key "k" becomes "a1b2k", then "A1B2K"
            // before hashing. A null value appends "null".
            sb.append(key1 + value);
        }
        sb.append(key);
        signStr = sb.toString();
        signStr = signStr.toUpperCase();
        return Md5Util.md5(signStr);
    }

}
