package com.dordator.housing.common.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用工具：Reflect.on(object).call("methodName")
 * <p>
 * Calls a no-argument method by name on the wrapped object, looking through its class and its
 * superclasses, whatever the method's visibility. Any failure is thrown as ReflectException.
 */
public class Reflect {

    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    public void call(String name) throws ReflectException {
        if (object == null) {
            throw new ReflectException(new NullPointerException("no object to call " + name + " on"));
        }
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name);
                method.setAccessible(true);
                method.invoke(object);
                return;
            } catch (NoSuchMethodException e) {
                // 在父类中继续查找
            } catch (InvocationTargetException e) {
                throw new ReflectException(e.getCause());
            } catch (Exception e) {
                throw new ReflectException(e);
            }
        }
        throw new ReflectException(new NoSuchMethodException(object.getClass().getName() + "." + name + "()"));
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
