/*
 * Wraps a pending phone-dial action as an AspectJ closure: run unpacks the activity, URL and join
 * point from state and passes them to WebViewActivity.dialPhone.
 */
package com.dordator.spaceagent.operation.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CallPhoneCall extends AroundClosure{

    public CallPhoneCall(Object[] rt) {
        super(rt);
    }

    @Override
    public Object run(Object[] hht) {
        WebViewActivity.dialPhone((WebViewActivity) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
