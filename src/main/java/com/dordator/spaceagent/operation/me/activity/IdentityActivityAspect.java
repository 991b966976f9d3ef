package com.dordator.spaceagent.operation.me.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven body of {@link IdentityAcivity} with the captured target and join point.
 */
public class IdentityActivityAspect extends AroundClosure {
    public IdentityActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the activity and state[1] the join point, in the order the constructor received
     * them.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        IdentityAcivity.aroundBody((IdentityAcivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
