/*
 * Marks an array field that ViewInjector fills, in viewIds order, with the found views; optional
 * lets missing ones stay null instead of throwing.
 */
package com.dordator.housing.common.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * can inject view to every activity/fragment/view
 */

@Inherited
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectViews {
    int[] viewIds();

    boolean optional() default false;
}
