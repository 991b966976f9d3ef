/*
 * Fills fields marked with InjectView or InjectViews by looking up view ids under a root that is
 * an Activity, a support Fragment or a View, then writes the found views through reflection. The
 * shorter inject overloads all call the four-argument one. That method walks from the object's
 * class up through its superclasses and stops on reaching Activity, Fragment, View or Object
 * itself. A missing view throws InjectException unless the call's optional flag or the
 * annotation's optional is true.
 */
package com.cytarex.bspace.inject;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * * basic base ViewInjector
 *
 */
public class ViewInjector {

    /**
     * Matched by equality, not instanceof, so only these exact classes end the walk; any class
     * between the caller's type and them is still scanned.
     */
    private static final Class<?>[] injectableTypes = { Activity.class, Fragment.class, View.class, Object.class };

    /**
     * Uses obj as its own root, so obj itself must be an Activity, Fragment or View, otherwise
     * every lookup yields null.
     */
    public static void inject (Context context, Object obj) {
        inject(context, obj, obj, false);
    }

    public static void inject (Context context, Object obj,boolean optional) {
        inject(context, obj, obj, optional);
    }

    public static void inject (Context context, Object obj, Object rootView) {
        inject(context, obj, rootView, false);
    }

    public static void inject (Context context, Object obj, Object rootView, boolean optional) {
        Class<?> clazz = obj.getClass();

        while (true) {//通过#contains函数判断是否需要更上层的父类，不需要的话终止此循环
            if (contains(injectableTypes, clazz)) {
                return;
            }
            Field[] fields = clazz.getDeclaredFields();

            // Moved up before the fields are handled so the next pass scans the superclass; the
            // walk always ends because every class chain reaches Object.
            clazz = clazz.getSuperclass();// 通过反射得到obj父类的class
            for (Field field : fields) {
                try {
                    if (field.isAnnotationPresent(InjectView.class)) {
                        InjectView inject = field.getAnnotation(InjectView.class);
                        int id = inject.value(); //获得Injectview上声明的控件id
                        field.setAccessible(true);// 使AccessibleObject对象的“可访问”标志被设置为指示的布尔值
                        View view = findView(rootView, id);//查找注解Injectview获得ID的控件是否存在，存在返回该控件，否则返回null
                        // Example: with the call's optional false and the annotation's optional
                        // true, a missing view is skipped and the field keeps its old value.
                        if (!(optional || inject.optional()) && view == null) {
                            throwNotInjected(context, id);
                        }
                        if (view != null) {
                            field.set(obj, view);
                        }
                    } else if (field.isAnnotationPresent(InjectViews.class)) {
                        InjectViews inject = field.getAnnotation(InjectViews.class);
                        int[] ids = inject.values();
                        field.setAccessible(true);
                        field.setAccessible(true);

                        // Non-null only for array fields, so an InjectViews field of any other
                        // type is left untouched.
                        Class<?> viewType = field.getType().getComponentType();
                        if (viewType != null) {
                            Object array = Array.newInstance(viewType, ids.length);
                            ArrayList<View> validViews = new ArrayList<View>(ids.length);
                            for (int id : ids) {
                                View current = findView(rootView, id);
                                if (!(optional || inject.optional()) && current == null) {
                                    throwNotInjected(context, id);
                                }
                                // Missing optional views are added as null, which keeps one slot
                                // per id in order: ids {a, b, c} with b missing give [viewA, null,
                                // viewC].
                                validViews.add(current);
                            }
                            Object[] validViewArray = validViews.toArray();
                            System.arraycopy(validViewArray, 0, array, 0, validViewArray.length);
                            field.set(obj, array);
                        }
                    }
                } catch (Exception e) {
                    // Also catches the InjectException thrown by throwNotInjected, so its message
                    // is kept but it arrives wrapped in a second InjectException.
                    throw new InjectException(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 查找对象是否被包含在数组源中
     *
     * @param array
     *            对象数组
     * @param obj
     *            需要查找的对象
     * @return 是否包含在源中
     */
    private static boolean contains (Object[] array, Object obj) {
        boolean result = false;

        if (array != null) {
            for (Object item : array) {
                if (item == null) {
                    if (obj == null) {
                        return true;
                    }
                }
                else if (item.equals(obj)) {
                    return true;
                }
            }
        }

        return result;
    }

    private static void throwNotInjected (Context context, int id) {
        throw new InjectException("field '" + context.getResources().getResourceName(id) + ":" + Integer.toHexString(id)
                + "' not injected! Check your settings or layout xml id value!");
    }

    private static View findView (Object viewHolder, int id) {
        View root = null;
        if (viewHolder instanceof Activity) {
            root = ((Activity) viewHolder).findViewById(id);
        } else if (viewHolder instanceof Fragment) {
            // Goes through getView(), so a Fragment must have created its view before injection
            // runs.
            root = ((Fragment) viewHolder).getView().findViewById(id);
        } else if (viewHolder instanceof View) {
            root = ((View) viewHolder).findViewById(id);
        }
        return root;
    }

}
