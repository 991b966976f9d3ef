/*
 * Stand-in for BaronZ88 Router's InjectUriParam annotation, written from the app's LoginActivity: marks a
 * field that the screen's generated *_RouterInjecting class fills from the link's query (Router.injectParams).
 */
package com.baronzhang.android.router.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface InjectUriParam {
}
