package com.dordator.spaceagent.operation.me.activity;

import org.aspectj.b.a.a_2;

/**
 * Runs the woven body of {@link IdentityAcivity} with the captured target and join point.
 */
public class IdentityActivityAspect extends a_2 {
    public IdentityActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the activity and state[1] the join point, in the order the constructor received
     * them.
     */
    @Override
    public Object a(Object[] args) {
        Object[] state = a;
        IdentityAcivity.aroundBody((IdentityAcivity) state[0], (org.aspectj.lang.c) state[1]);
        return null;
    }
}
