package com.dordator.housing.common.widgets;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure run after the permission is granted; state[0] is the helper and state[1] the join point,
 * as callPhone() builds them.
 */
public class LoadStateCallPhoneClosure extends AroundClosure {
    public LoadStateCallPhoneClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        final LoadStateHelper helper = (LoadStateHelper) state[0];
        JoinPoint callPhoneJoinPoint = (JoinPoint) state[1];

        LoadStateHelper.showCallPhoneTip(helper, callPhoneJoinPoint);
        return null;   // 方法返回值

    }

}
