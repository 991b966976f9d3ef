/*
 * Lets an around advice proceed into onChildViewClickImpl, with the listener, view, position and
 * join point packed as closure state.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around closure of MyHousingFragment.HousingActionClickListener.onChildViewClickListener (woven SingleClickAspect): state
 * is {listener, view, boxed position, join point}; run calls onChildViewClickImpl.
 */
public class MyHousingClickInvoker extends AroundClosure {
    public MyHousingClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        // Conversions.intValue unboxes state[2], so that slot must hold a boxed number; args is
        // never read and the result is null.
        MyHousingFragment.HousingActionClickListener.onChildViewClickImpl((MyHousingFragment.HousingActionClickListener) state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
