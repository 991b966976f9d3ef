package com.dordator.spaceagent.operation.space.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs the original body of the advised method.
 */
public class SpaceDetailThirdInvoker extends AroundClosure {

    public SpaceDetailThirdInvoker(Object[] paramArray) {
        super(paramArray);
    }


    /**
     * Reads state as [activity, join point] and runs the claim-or-notify body. Always returns
     * null.
     */
    @Override
    public Object run(Object[] paramArray) {
        Object[] args = this.state;
        SpaceDetailActivity.claimOrNotify((SpaceDetailActivity) args[0], (JoinPoint) args[1]);
        return null;
    }


}
