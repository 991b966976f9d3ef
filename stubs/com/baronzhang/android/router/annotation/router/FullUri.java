/*
 * Stand-in for BaronZ88 Router's FullUri annotation, written from the app's RouterBuilder: a route method's
 * whole link.
 */
package com.baronzhang.android.router.annotation.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FullUri {

    String value();
}
