/*
 * Reads the loginFrom query parameter from the launching intent's data URI into the activity's
 * loginFrom field.
 */
package com.dordator.spaceagent.operation.me.activity;

public class LoginActivity_RouterInjecting<T extends LoginActivity> implements com.baronzhang.android.router.RouterInjector {
    public LoginActivity_RouterInjecting(T bRouterInjectedView) {
        bRouterInjectedView.loginFrom = bRouterInjectedView.getIntent().getData().getQueryParameter("loginFrom");
    }
}
