package com.dordator.spaceagent.operation.space.fragment;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven MyHousingFragment method.
 */
public class MyHousingFragmentFirstAction extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // The state array is filled by the woven caller in a fixed order: the fragment instance at
        // 0, the original argument at 1 and the join point at 2. Changing that order breaks these
        // casts.
        MyHousingFragment.refreshHousingBody((MyHousingFragment) this.state[0], org.aspectj.runtime.internal.Conversions.intValue(this.state[1]), (org.aspectj.lang.JoinPoint) this.state[2]);
        // The result is always null, and the args parameter is never read. Only the state captured
        // at construction drives the call.
        return null;
    }

    /**
     * The array handed in becomes the state read by run, so its layout must match the indices cast
     * there.
     */
    public MyHousingFragmentFirstAction(Object[] args) {
        super(args);
    }
}
