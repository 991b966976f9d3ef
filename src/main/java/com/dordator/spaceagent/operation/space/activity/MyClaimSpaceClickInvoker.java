/*
 * Holds the arguments of an advised child click so that proceeding runs the original handler body
 * with them.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * AspectJ closure that runs the original body of the advised method.
 */
public class MyClaimSpaceClickInvoker extends AroundClosure {

    public MyClaimSpaceClickInvoker(Object[] paramArray) {
        super(paramArray);
    }


    @Override
    public Object run(Object[] paramArray) {
        Object[] args = this.state;
        // State holds the listener, view, boxed position and join point; Conversions.intValue
        // turns the boxed position back into an int.
        MyClaimSpaceListActivity$3.handleChildClick((MyClaimSpaceListActivity$3) args[0], (View) args[1], Conversions.intValue(args[2]),
                (JoinPoint) args[3]);
        return null;
    }


}
