/*
 * Runtime annotation read by the permission aspect. It lists the permissions to request, the
 * rationale passed with the request, and an optional method name to call on denial.
 */
package com.dordator.housing.common.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请权限
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Permission {

    String[] permissions();

    String rationale();

    String denied();

    String callback() default "";

}
