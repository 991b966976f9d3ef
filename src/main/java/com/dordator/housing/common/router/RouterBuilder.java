/*
 * Turns calls on annotated route interfaces into ACTION_VIEW intents. create returns a dynamic
 * proxy, and each call builds a URL from FullUri or RouterUri plus UriParam query pairs. The same
 * call gathers IntentExtrasParam arguments into a map and hands both to navigate. navigate copies
 * the map into a typed Bundle and starts the intent if some activity can handle it. The scheme is
 * static, so setScheme affects every builder and should run before routes are used.
 */
package com.dordator.housing.common.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baronzhang.android.router.annotation.router.RouterUri;
import com.baronzhang.android.router.annotation.router.FullUri;
import com.baronzhang.android.router.annotation.router.IntentExtrasParam;
import com.baronzhang.android.router.annotation.router.UriParam;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RouterBuilder {

    /**
     * Used by navigate for the package manager query and startActivity.
     */
    private Context context;
    /**
     * The scheme is shared by every builder and used only for routes built from RouterUri. If it is never
     * set, StringBuilder writes the text "null" as the scheme.
     */
    private static String scheme;

    /**
     * 设置Scheme
     */
    public static void setScheme(String scheme) {
        RouterBuilder.scheme = scheme;
    }

    public RouterBuilder(Context context) {
        this.context = context;
    }

    /**
     * target must be an interface for Proxy to accept it. invoke always returns null, so route
     * methods should return void or an object type; a primitive return type would fail when null
     * is unboxed.
     */
    public <T> T create(final Class<T> target) {
        return (T) Proxy.newProxyInstance(target.getClassLoader(), new Class[]{target}, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                StringBuilder urlBuilder = new StringBuilder();
                FullUri full = method.getAnnotation(FullUri.class);
                RouterUri path = method.getAnnotation(RouterUri.class);
                // FullUri wins over RouterUri. A method with neither throws IllegalArgumentException.
                if (full != null) {
                    urlBuilder.append(full.value());
                } else if (path != null) {
                    String scheme = RouterBuilder.scheme;
                    String host = path.host();
                    String port = path.port();
                    String value = path.path();
                    urlBuilder.append(scheme).append("://")
                            .append(host).append(TextUtils.isEmpty(port) ? "" : ":" + port)
                            .append(TextUtils.isEmpty(value) ? "" : (value.startsWith("/") ? value : "/" + value));
                } else {
                    throw new IllegalArgumentException("");
                }
                // Holds one array per method parameter; a parameter with no annotations gives an
                // empty inner array.
                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                HashMap<String, Object> extraMap = new HashMap<>();
                int queryIndex = 0;
                for (int i = 0; i < parameterAnnotations.length; i++) {
                    Annotation[] annotations = parameterAnnotations[i];
                    if (annotations == null || annotations.length == 0) {
                        // Scanning stops at the first unannotated parameter, so any annotated
                        // parameters after it are ignored.
                        break;
                    }
                    // Only the first annotation on each parameter is checked; annotation types
                    // other than these two add nothing.
                    Annotation annotation = annotations[0];
                    if (annotation instanceof UriParam) {
                        // The first UriParam parameter opens the query with "?", and later ones join with
                        // "&". Values are appended as plain text without URL encoding, so
                        // toLoginFrom("app") yields ".../login?loginFrom=app".
                        urlBuilder.append(queryIndex == 0 ? "?" : "&");
                        queryIndex++;
                        urlBuilder.append(((UriParam) annotation).value()).append("=").append(objects[i]);
                    } else if (annotation instanceof IntentExtrasParam) {
                        String key = ((IntentExtrasParam) annotation).value();
                        // Extras are keyed by the annotation value; a repeated key keeps the last
                        // argument.
                        extraMap.put(key, objects[i]);
                    }
                }
                navigate(urlBuilder.toString(), extraMap);
                return null;
            }
        });
    }

    private void navigate(String url, HashMap<String, Object> queryObjectMap) {

        // The intent names no component, so the system resolves the target from the URL alone.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle extra = new Bundle();

        Set<Map.Entry<String, Object>> queryEntry = queryObjectMap.entrySet();
        for (Map.Entry<String, Object> entry : queryEntry) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Branch order matters: String is checked before CharSequence and Parcelable before
            // Serializable, so each value gets the most specific put. Boxed numbers are re-parsed
            // from their text, which keeps the value, so a Long 5 becomes putLong(key, 5). Types
            // not listed here, such as Boolean, fall through to putSerializable.
            if (value instanceof Integer) {
                extra.putInt(key, Integer.parseInt(value.toString()));
            } else if (value instanceof Long) {
                extra.putLong(key, Long.parseLong(value.toString()));
            } else if (value instanceof Double) {
                extra.putDouble(key, Double.parseDouble(value.toString()));
            } else if (value instanceof Short) {
                extra.putShort(key, Short.parseShort(value.toString()));
            } else if (value instanceof Float) {
                extra.putFloat(key, Float.parseFloat(value.toString()));
            } else if (value instanceof String) {
                extra.putString(key, (String) value);
            } else if (value instanceof CharSequence) {
                extra.putCharSequence(key, (CharSequence) value);
            } else if (value.getClass().isArray()) {
                // Arrays of other element types, such as boolean[], match no branch and are left
                // out of the bundle without error.
                if (int[].class.isInstance(value)) {
                    extra.putIntArray(key, (int[]) value);
                } else if (long[].class.isInstance(value)) {
                    extra.putLongArray(key, (long[]) value);
                } else if (double[].class.isInstance(value)) {
                    extra.putDoubleArray(key, (double[]) value);
                } else if (short[].class.isInstance(value)) {
                    extra.putShortArray(key, (short[]) value);
                } else if (float[].class.isInstance(value)) {
                    extra.putFloatArray(key, (float[]) value);
                } else if (String[].class.isInstance(value)) {
                    extra.putStringArray(key, (String[]) value);
                } else if (CharSequence[].class.isInstance(value)) {
                    extra.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (Parcelable[].class.isInstance(value)) {
                    extra.putParcelableArray(key, (Parcelable[]) value);
                }
            } else if (value instanceof ArrayList && !((ArrayList) value).isEmpty()) {
                if (Integer.class.isInstance(((ArrayList) value).get(0))) {
                    extra.putIntegerArrayList(key, (ArrayList<Integer>) value);
                } else if (String.class.isInstance(((ArrayList) value).get(0))) {
                    extra.putStringArrayList(key, (ArrayList<String>) value);
                } else if (CharSequence.class.isInstance(((ArrayList) value).get(0))) {
                    extra.putCharSequenceArrayList(key, (ArrayList<CharSequence>) value);
                } else if (Parcelable.class.isInstance(((ArrayList) value).get(0))) {
                    extra.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
                }
            } else if (value instanceof Parcelable) {
                extra.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                extra.putSerializable(key, (Serializable) value);
            } else {
                // Reached only by values that are neither Parcelable nor Serializable nor any of
                // the earlier types.
                throw new IllegalArgumentException("不支持的参数类型！");
            }
        }

        intent.putExtras(extra);

        // The intent starts only when at least one activity resolves it; otherwise the call
        // returns with nothing opened and no error.
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            context.startActivity(intent);
        }
    }

}
