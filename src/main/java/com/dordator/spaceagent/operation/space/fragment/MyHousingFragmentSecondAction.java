package com.dordator.spaceagent.operation.space.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven MyHousingFragment method.
 */
public class MyHousingFragmentSecondAction extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // State order is fixed by the woven caller: the fragment instance at 0, the original
        // argument at 1 and the join point at 2. A mismatch fails the casts at runtime.
        MyHousingFragment.enterEditHousingBody((MyHousingFragment) this.state[0], org.aspectj.runtime.internal.Conversions.intValue(this.state[1]), (org.aspectj.lang.JoinPoint) this.state[2]);
        // The result is always null, and args is ignored. Only the captured state is used.
        return null;
    }

    /**
     * The array given here becomes state, so its slots must line up with the indices read in run.
     */
    public MyHousingFragmentSecondAction(Object[] args) {
        super(args);
    }
}
