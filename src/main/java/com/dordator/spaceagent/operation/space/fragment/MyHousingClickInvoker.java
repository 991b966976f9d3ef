package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure of MyHousingFragment$4.onChildViewClickListener (woven SingleClickAspect): state
 * is {listener, view, boxed position, join point}; run calls onChildViewClickImpl.
 */
public class MyHousingClickInvoker extends AroundClosure {
    public MyHousingClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        MyHousingFragment$4.onChildViewClickImpl((MyHousingFragment$4) state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
