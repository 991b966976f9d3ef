/*
 * Stand-in for BaronZ88 Router's UriParam annotation, written from the app's RouteTargets / RouterBuilder: the
 * query name a route method's parameter is sent under.
 */
package com.baronzhang.android.router.annotation.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface UriParam {

    String value();
}
