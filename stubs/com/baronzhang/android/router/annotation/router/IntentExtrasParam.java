/*
 * Stand-in for BaronZ88 Router's IntentExtrasParam annotation, written from the app's RouterBuilder: the
 * intent extra a route method's parameter is sent as.
 */
package com.baronzhang.android.router.annotation.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface IntentExtrasParam {

    String value();
}
