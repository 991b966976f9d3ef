/*
 * Lets an around advice proceed into CallBrokerClickListener.checkCallPermission. The constructor
 * stores the listener, the clicked View and the join point as closure state, and run unpacks them
 * by slot and forwards them, declaring Throwable so the target may throw checked exceptions.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabMapFragment click handler.
 */
public class CallBrokerPermissionAction extends AroundClosure {
    @Override
    public Object run(Object[] args) throws Throwable {
        // The state layout is listener instance, clicked View, then join point. This run declares
        // Throwable, so any exception from the target propagates to the advice unchanged.
        CallBrokerClickListener.checkCallPermission((CallBrokerClickListener) this.state[0], (View) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
        // The result is always null, and args is ignored.
        return null;
    }

    /**
     * The array becomes state, so the three slots must match the casts in run.
     */
    public CallBrokerPermissionAction(Object[] args) {
        super(args);
    }
}
