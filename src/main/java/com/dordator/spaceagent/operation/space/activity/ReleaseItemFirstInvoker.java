/*
 * Holds the arguments of an advised image-item click so that proceeding runs the listener's
 * original handler body.
 */
package com.dordator.spaceagent.operation.space.activity;

import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ closure that runs the original body of the advised method.
 */
public class ReleaseItemFirstInvoker extends AroundClosure {

    public ReleaseItemFirstInvoker(Object[] paramArray) {
        super(paramArray);
    }


    @Override
    public Object run(Object[] paramArray) {
        Object[] args = this.state;
        // State order is listener, item info, boxed position, join point; Conversions.intValue
        // unboxes the position, and run's own argument is ignored.
        ReleaseBaseActivity$12.handleImageItemClick((ReleaseBaseActivity$12) args[0], (UniversalItemInfo) args[1], Conversions.intValue(args[2]),
                (JoinPoint) args[3]);
        return null;
    }


}
