/*
 * Method annotation kept at run time, so reflection can read which int bus code each handler
 * method answers.
 */
package com.dordator.bus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method that handles the bus code {@link #value()}; the receiver's
 * {@link com.dordator.bus.Event#call(android.os.Message)} switches on the code and calls it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Bus {

    int value();
}
