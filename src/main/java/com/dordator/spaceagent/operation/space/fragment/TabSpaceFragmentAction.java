package com.dordator.spaceagent.operation.space.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabSpaceFragment method.
 */
public class TabSpaceFragmentAction extends AroundClosure {

    /**
     * The array becomes state, so it needs two slots matching the casts in run.
     */
    public TabSpaceFragmentAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 holds the fragment instance and slot 1 the join point. The woven caller must keep
        // that order.
        TabSpaceFragment.pushSpaceAdvice((TabSpaceFragment) this.state[0], (org.aspectj.lang.JoinPoint) this.state[1]);
        // The result is always null, and args is ignored.
        return null;
    }
}
