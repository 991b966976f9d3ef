/*
 * Fills annotated View fields by reflection. For a target object it walks the target's class and
 * each superclass until it reaches Activity, Fragment, View or Object. Every field marked
 * InjectView or InjectViews gets views looked up by id in a source, which is an Activity, a
 * support Fragment's root view, or a View. The three public shortcuts all lead into
 * injectFromSource, either using the target as its own source or a separate one. A missing
 * required view raises an InjectException naming the resource, and any other exception while
 * handling a field is wrapped in InjectException too.
 */
package com.dordator.housing.common.utils.inject;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 工具 for view-field injection
 */

@SuppressWarnings({"unchecked"})
public class ViewInjector {

    // The walk stops at the first class in the chain equal to one of these, so neither they nor
    // their supertypes are scanned; the match is exact, so any class below them is still scanned.
    private static final Class<?>[] STOP_CLASSES = {Activity.class, Fragment.class, View.class, Object.class};

    public static void inject(final Context context, final Object source) {
        injectFromSource(context, source, source, false);
    }

    // With ignoreMissing true, a field whose view is absent keeps its value instead of causing a
    // throw.
    public static void injectIgnoringMissing(final Context context, final Object source, final boolean ignoreMissing) {
        injectFromSource(context, source, source, ignoreMissing);
    }

    // Fields are written on target while views are searched in source, e.g. a holder object filled
    // from an inflated item View.
    public static void injectFrom(final Context context, final Object target, final Object source) {
        injectFromSource(context, target, source, false);
    }

    // context is only used to look up the resource name for the error message.
    public static void injectFromSource(final Context context, final Object target, final Object source, final boolean ignoreMissing) {
        Class<?> clazz = target.getClass();
        while (!containsClass(STOP_CLASSES, clazz)) {
            Field[] fieldArr = clazz.getDeclaredFields();
            // Moving to the superclass before the field loop is what advances the walk one level
            // per pass; fieldArr still holds the fields of the class just left.
            clazz = clazz.getSuperclass();

            // 处理当前类的字段
            for (Field field : fieldArr) {
                try {

                    if (field.isAnnotationPresent(InjectView.class)) {
                        InjectView annotation = field.getAnnotation(InjectView.class);
                        int viewId = annotation.viewId();
                        field.setAccessible(true);

                        View view = findView(source, viewId);

                        // With ignoreMissing or optional, a null view leaves the field's current
                        // value untouched; otherwise a null view throws.
                        if (ignoreMissing || annotation.optional() || view != null) {
                            if (view != null) {
                                field.set(target, view);
                            }
                        } else {
                            throwNotInjected(context, viewId);
                        }
                    } else if (field.isAnnotationPresent(InjectViews.class)) {
                        InjectViews annotation = field.getAnnotation(InjectViews.class);
                        int[] viewIds = annotation.viewIds();
                        field.setAccessible(true);

                        // Only array-typed fields are filled; for a non-array field
                        // getComponentType is null and the field is skipped without error.
                        Class<?> typeArguments = field.getType().getComponentType();
                        if (typeArguments != null) {
                            Object arrayObj = Array.newInstance(typeArguments, viewIds.length);
                            ArrayList<View> views = new ArrayList<>(viewIds.length);
                            for (int viewId : viewIds) {
                                View view = findView(source, viewId);
                                if (ignoreMissing || annotation.optional() || view != null) {
                                    //view number should be same
                                } else {
                                    throwNotInjected(context, viewId);
                                }
                                // An allowed missing view still adds null, so position i in the
                                // array always matches viewIds[i].
                                views.add(view);
                            }

                            // The Object[] from toArray is copied into the typed array, e.g.
                            // TextView[] with ids {a, b} becomes a TextView[2] with a's view at 0;
                            // a found view that is not of the component type makes arraycopy throw
                            // ArrayStoreException, which the catch wraps.
                            System.arraycopy(views.toArray(), 0, arrayObj, 0, viewIds.length);
                            field.set(target, arrayObj);
                        }
                    }

                } catch (Exception e) {
                    // This also catches the InjectException from throwNotInjected and wraps it
                    // once more with the same message.
                    throw new InjectException(e.getMessage(), e);
                }
            }
        }
    }

    // Null-aware linear search using equals; a null array gives false.
    private static boolean containsClass(Object[] arr, Object object) {
        boolean result = false;
        if (arr != null) {
            for (Object value : arr) {
                if (value == null) {
                    if (object == null) {
                        result = true;
                        break;
                    }
                } else if (value.equals(object)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    // The message shows the resource name and the hex id, e.g. id 2131427347 appears as 7f0b0013.
    private static void throwNotInjected(Context context, int viewId) {
        throw new InjectException(
                "field '"
                        + context.getResources().getResourceName(viewId)
                        + ":"
                        + Integer.toHexString(viewId)
                        + "' not injected! Check your settings or layout xml id value!"
        );
    }

    // Any other source type gives null, so every required field then throws; for a Fragment the
    // search runs in the view returned by getView.
    private static View findView(Object source, int viewId) {
        View view = null;
        if (source instanceof Activity) {
            view = ((Activity) source).findViewById(viewId);
        } else if (source instanceof Fragment) {
            view = ((Fragment) source).getView().findViewById(viewId);
        } else if (source instanceof View) {
            view = ((View) source).findViewById(viewId);
        }
        return view;
    }
}
