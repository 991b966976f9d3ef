/*
 * Declares app routes as annotated methods; a RouterBuilder proxy implements them, turning each
 * call into a URL from host and path plus any UriParam query values.
 */
package com.dordator.housing.common.router;

import com.baronzhang.android.router.annotation.router.RouterUri;
import com.baronzhang.android.router.annotation.router.UriParam;

public interface RouteTargets {

    // 打开主页
    @RouterUri(scheme = "", host = "com.cytarex.bspace.official", path = "/main")
    void toMain();

    // 带来源参数打开登录页
    @RouterUri(scheme = "", host = "com.dordator.spaceagent", path = "/login")
    void toLoginFrom(@UriParam("loginFrom") String loginFrom);

    // 打开登录页
    @RouterUri(scheme = "", host = "com.dordator.housing", path = "/login")
    void toLogin();
}
