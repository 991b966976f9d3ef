package com.dordator.spaceagent.operation.news.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure whose state is {activity, joinPoint}. The order must match the args array built
 * in callPhone().
 */
public class CallPhoneInvoker extends AroundClosure {
    public CallPhoneInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Arguments passed to run() are ignored; only the state given at construction is used.
        NewsDetailActivity.showServiceTel((NewsDetailActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
