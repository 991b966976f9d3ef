package com.dordator.spaceagent.operation.me.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven body of {@link RegardActivity} with the captured target and join point.
 */
public class RegardActivityAspect extends AroundClosure {
    public RegardActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the activity and state[1] the join point, in constructor order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RegardActivity.aroundBody((RegardActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
