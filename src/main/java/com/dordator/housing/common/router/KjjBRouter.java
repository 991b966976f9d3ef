package com.dordator.housing.common.router;

import android.content.Context;

/**
 * 路由入口：登录页与主页
 * <p>
 * Every login entry takes the login source (the "loginFrom" code the login screen reads, "1" to "4",
 * or "") and opens <scheme>://com.dordator.spaceagent/login?loginFrom=N through RouteTargets;
 * openHome opens <scheme>://com.cytarex.bspace.official/main. The scheme is set by the
 * Application (RouterBuilder.setScheme).
 */
public class KjjBRouter {

    /**
     * 打开登录页
     *
     * @param loginFrom 登录来源
     */
    public static void toLogin(Context context, String loginFrom) {
        new RouterBuilder(context).create(RouteTargets.class).toLoginFrom(loginFrom);
    }

    public static void startLogin(Context context, String loginFrom) {
        toLogin(context, loginFrom);
    }

    public static void openLogin(Context context, String loginFrom) {
        toLogin(context, loginFrom);
    }

    public static void navigate(Context context, String loginFrom) {
        toLogin(context, loginFrom);
    }

    public static void route(Context context, String loginFrom) {
        toLogin(context, loginFrom);
    }

    public static void open(Context context, String loginFrom) {
        toLogin(context, loginFrom);
    }

    /**
     * 打开主页
     */
    public static void openHome(Context context) {
        new RouterBuilder(context).create(RouteTargets.class).toMain();
    }
}
