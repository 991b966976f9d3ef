/*
 * Stand-in for BaronZ88 Router's RouterUri annotation (the library is on no registry), written from the app's
 * RouteTargets / RouterBuilder: a route method's link as scheme, host, port and path (RouterBuilder reads
 * host, port and path at run time).
 */
package com.baronzhang.android.router.annotation.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterUri {

    String scheme() default "";

    String host() default "";

    String port() default "";

    String path() default "";
}
