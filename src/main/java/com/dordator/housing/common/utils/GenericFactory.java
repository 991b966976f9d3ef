/*
 * A generic factory method that ignores its class argument and builds nothing.
 */
package com.dordator.housing.common.utils;

public class GenericFactory {

    // Always returns null.
    public static <T> T createInstance(Class clazz) {
        return null;
    }

}
