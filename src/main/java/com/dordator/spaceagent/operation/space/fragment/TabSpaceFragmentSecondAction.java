package com.dordator.spaceagent.operation.space.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabSpaceFragment method.
 */
public class TabSpaceFragmentSecondAction extends AroundClosure {

    /**
     * The array becomes state, so it needs two slots in the order run expects.
     */
    public TabSpaceFragmentSecondAction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Slot 0 holds the fragment instance and slot 1 the join point. Swapping them makes the
        // casts throw at runtime.
        TabSpaceFragment.enterDraftListAdvice((TabSpaceFragment) this.state[0], (org.aspectj.lang.JoinPoint) this.state[1]);
        // The result is always null, and the args parameter is not read.
        return null;
    }
}
