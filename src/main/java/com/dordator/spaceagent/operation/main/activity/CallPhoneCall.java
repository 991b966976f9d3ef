package com.dordator.spaceagent.operation.main.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CallPhoneCall extends AroundClosure{

    public CallPhoneCall(Object[] rt) {
        super(rt);
    }

    @Override
    public Object run(Object[] hht) {
        WebViewActivity.dialPhone((WebViewActivity) ((Object[]) this.state)[0], (String) ((Object[]) this.state)[1], (JoinPoint) ((Object[]) this.state)[2]);
        return null;
    }
}
