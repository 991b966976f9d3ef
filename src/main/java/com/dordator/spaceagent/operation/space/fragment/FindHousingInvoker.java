/*
 * Carries the two values an around advice needs to resume FindHousingFragment.startLocation.
 */
package com.dordator.spaceagent.operation.space.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure of FindHousingFragment.requestLocation (woven PermissionAspect): state is {fragment, join
 * point}; run starts locating once the location permission is granted.
 */
public class FindHousingInvoker extends AroundClosure {
    public FindHousingInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] is read as the fragment and state[1] as the join point, so the array must be
        // built in that order; args is never read and the result is null.
        FindHousingFragment.startLocation((FindHousingFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
