/*
 * Stand-in for BaronZ88 Router's RouterInjector, written from the app's LoginActivity_RouterInjecting: the type
 * of the generated classes whose constructor fills a screen's @InjectUriParam fields.
 */
package com.baronzhang.android.router;

public interface RouterInjector {
}
