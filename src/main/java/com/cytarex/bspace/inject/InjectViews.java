package com.cytarex.bspace.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Group annotation for  View  ID.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectViews {
    /**
     * View Id
     */
    int[] values();

    /**
     * whether the views may be missing, default false
     */
    boolean optional() default false;
}
