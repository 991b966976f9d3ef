package com.dordator.spaceagent.operation.me.activity;

import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;

import org.aspectj.b.a.a_2;

/**
 * Runs the woven item click body with the captured item, position and join point.
 */
public class OpinionActivityAspect extends a_2 {
    public OpinionActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[2] holds the boxed position, which is unboxed to an int before the call; state[3] is
     * the join point.
     */
    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        OpinionActivity$2.aroundBody((OpinionActivity$2) state[0], (UniversalItemInfo) state[1], org.aspectj.b.a.e.a(state[2]),
                (org.aspectj.lang.c) state[3]);
        return null;
    }
}
