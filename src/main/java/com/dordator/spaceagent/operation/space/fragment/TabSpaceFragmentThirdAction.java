package com.dordator.spaceagent.operation.space.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabSpaceFragment method.
 */
public class TabSpaceFragmentThirdAction extends AroundClosure {

    /**
     * The array becomes state and must hold the two slots that run casts.
     */
    public TabSpaceFragmentThirdAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 holds the fragment instance and slot 1 the join point, as packed by the woven
        // caller.
        TabSpaceFragment.enterMyClaimAdvice((TabSpaceFragment) this.state[0], (org.aspectj.lang.JoinPoint) this.state[1]);
        // The result is always null, and args goes unused.
        return null;
    }
}
