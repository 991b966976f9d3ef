package com.cytarex.bspace.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * a annotation for view id.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD })
public @interface InjectView {
    /**
     * View Id
     */
    int value();

    /**
     * whether the view may be missing, default false
     */
    boolean optional() default false;
}
