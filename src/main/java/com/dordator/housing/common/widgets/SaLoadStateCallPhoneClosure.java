package com.dordator.housing.common.widgets;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around-closure that the permission aspect runs after the check. state is {helper,
 * joinPoint}, in the order callPhone() builds it.
 */
public class SaLoadStateCallPhoneClosure extends
        AroundClosure {

    public SaLoadStateCallPhoneClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        final SaLoadStateHelper helper = (SaLoadStateHelper) state[0];
        JoinPoint callPhoneJoinPoint = (JoinPoint) state[1];

        SaLoadStateHelper.showCallPhoneTip(helper, callPhoneJoinPoint);
        return null;   // 方法返回值

    }

}
