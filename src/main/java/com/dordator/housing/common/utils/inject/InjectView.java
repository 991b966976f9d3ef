/*
 * Marks a field that ViewInjector fills with the view found for viewId; optional lets a missing
 * view leave the field unset instead of throwing.
 */
package com.dordator.housing.common.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectView {
    int viewId();
    boolean optional() default false;
}
