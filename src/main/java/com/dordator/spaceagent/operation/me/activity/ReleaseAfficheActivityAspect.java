/*
 * Lets AspectJ around advice run an item click body later: the constructor stores the captured
 * values, and run rebuilds the call from that array, ignoring the args it receives and always
 * returning null.
 */
package com.dordator.spaceagent.operation.me.activity;

import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the woven item click body with the captured item, position and join point.
 */
public class ReleaseAfficheActivityAspect extends AroundClosure {
    public ReleaseAfficheActivityAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the array order target, item, boxed position, join point;
        // Conversions.intValue turns the boxed position in slot 2 back into an int.
        ReleaseAfficheActivity$2.aroundBody((ReleaseAfficheActivity$2) state[0], (UniversalItemInfo) state[1], Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
