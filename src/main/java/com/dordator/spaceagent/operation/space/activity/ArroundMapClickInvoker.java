/*
 * Holds the arguments of an advised navigation click so that proceeding runs the listener's
 * original body.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs the original body of the advised method.
 */
public class ArroundMapClickInvoker extends AroundClosure {

    public ArroundMapClickInvoker(Object[] paramArray) {
        super(paramArray);
    }


    @Override
    public Object run(Object[] paramArray) {
        // Reads the captured state, not the run argument, in the order listener, view, join point.
        Object[] args = state;
        ArroundMapActivity.NavigationClickListener.openNavigation((ArroundMapActivity.NavigationClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }


}
