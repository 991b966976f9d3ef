package com.dordator.housing.common.router;

import com.baronzhang.android.router.a.b.a;
import com.baronzhang.android.router.a.b.d;

/**
 * These methods are called only through RouterBuilder.create. Each annotation gives the host and
 * path, and each parameter annotation gives a query field.
 */
public interface RouteTargets {

    // 打开主页
    @a(a = "", b = "com.cytarex.bspace.official", d = "/main")
    void toMain();

    // 带来源参数打开登录页
    @a(a = "", b = "com.dordator.spaceagent", d = "/login")
    void toLoginFrom(@d(a = "loginFrom") String loginFrom);

    // 打开登录页
    @a(a = "", b = "com.dordator.housing", d = "/login")
    void toLogin();
}
