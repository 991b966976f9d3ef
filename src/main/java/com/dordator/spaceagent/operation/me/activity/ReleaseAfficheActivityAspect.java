package com.dordator.spaceagent.operation.me.activity;

import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;

import org.aspectj.b.a.a_2;

/**
 * Runs the woven item click body with the captured item, position and join point.
 */
public class ReleaseAfficheActivityAspect extends a_2 {
    public ReleaseAfficheActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * Same layout as the other item-click aspects: item, boxed position, then join point.
     */
    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        ReleaseAfficheActivity$2.aroundBody((ReleaseAfficheActivity$2) state[0], (UniversalItemInfo) state[1], org.aspectj.b.a.e.a(state[2]),
                (org.aspectj.lang.c) state[3]);
        return null;
    }
}
