/*
 * Lets AspectJ around advice run an item click body later: the constructor keeps the captured
 * values, and run replays the call from them, ignoring its own args and always returning null.
 */
package com.dordator.spaceagent.operation.me.activity;

import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Runs the woven item click body with the captured item, position and join point.
 */
public class OpinionActivityAspect extends AroundClosure {
    public OpinionActivityAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must be target, item, boxed position, join point; slot 2 arrives as an
        // Object, so Conversions.intValue unboxes it back to the int position.
        OpinionActivity$2.aroundBody((OpinionActivity$2) state[0], (UniversalItemInfo) state[1], Conversions.intValue(state[2]),
                (JoinPoint) state[3]);
        return null;
    }
}
