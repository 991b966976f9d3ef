package com.dordator.spaceagent.operation.client.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabClientFragmentInvoker extends AroundClosure {
    public TabClientFragmentInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_array = this.state;
        TabClientFragment.openMyClientPage((TabClientFragment) args_array[0], (JoinPoint) args_array[1]);
        return null;
    }
}
