package com.dordator.spaceagent.operation.space.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabMapFragment method.
 */
public class TabMapFragmentAction extends AroundClosure {
    /**
     * The array becomes state, so it needs at least two slots in the order that run casts them.
     */
    public TabMapFragmentAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Only two slots are read here: the fragment instance at 0 and the join point at 1. The
        // target takes no other argument.
        TabMapFragment.startLocationUpdates((TabMapFragment) this.state[0], (org.aspectj.lang.JoinPoint) this.state[1]);
        // The result is always null, and the args parameter is unused.
        return null;
    }
}
