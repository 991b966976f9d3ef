package com.dordator.spaceagent.operation.space.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs the original body of the advised method.
 */
public class SpaceDetailFirstInvoker extends AroundClosure {

    public SpaceDetailFirstInvoker(Object[] paramArray) {
        super(paramArray);
    }


    /**
     * Reads state as [activity, join point] and runs the share body. Always returns null.
     */
    @Override
    public Object run(Object[] paramArray) {
        Object[] args = this.state;
        SpaceDetailActivity.showShareFragment((SpaceDetailActivity) args[0], (JoinPoint) args[1]);
        return null;
    }


}
