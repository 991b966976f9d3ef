package com.dordator.spaceagent.operation.me.activity;

import org.aspectj.b.a.a_2;

/**
 * Runs the woven body of {@link PersonalDataActivity} with the captured target and join point.
 */
public class PersonalDataActivityAspect extends a_2 {
    public PersonalDataActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the activity and state[1] the join point; the woven body returns nothing, so
     * this returns null.
     */
    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        PersonalDataActivity.aroundBody((PersonalDataActivity) state[0], (org.aspectj.lang.c) state[1]);
        return null;
    }
}
