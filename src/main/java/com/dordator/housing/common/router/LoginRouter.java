/*
 * Opens the login route by building a fresh RouterBuilder and RouteTargets proxy on each call,
 * then invoking toLogin.
 */
package com.dordator.housing.common.router;

import android.content.Context;

public class LoginRouter {

    public static void navigateToLogin(Context context) {
        new RouterBuilder(context).create(RouteTargets.class).toLogin();
    }
}
