package com.dordator.spaceagent.operation.me.activity;

import org.aspectj.b.a.a_2;

/**
 * Runs the woven body of {@link RegardActivity} with the captured target and join point.
 */
public class RegardActivityAspect extends a_2 {
    public RegardActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the activity and state[1] the join point, in constructor order.
     */
    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        RegardActivity.aroundBody((RegardActivity) state[0], (org.aspectj.lang.c) state[1]);
        return null;
    }
}
