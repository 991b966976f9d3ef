package com.dordator.spaceagent.operation.me.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven body of {@link PersonalDataActivity} with the captured target and join point.
 */
public class PersonalDataActivityAspect extends AroundClosure {
    public PersonalDataActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the activity and state[1] the join point; the woven body returns nothing, so
     * this returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PersonalDataActivity.aroundBody((PersonalDataActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
