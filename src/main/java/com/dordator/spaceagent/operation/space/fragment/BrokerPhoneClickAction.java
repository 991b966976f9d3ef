/*
 * Lets an around advice proceed into BrokerPhoneClickListener.showBrokerContact. The constructor
 * stores the listener, the clicked View and the join point as closure state, and run unpacks them
 * by slot and forwards them.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original body of a woven TabMapFragment click handler.
 */
public class BrokerPhoneClickAction extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        // The state layout is listener instance, clicked View, then join point. It must match how
        // the woven caller builds the array.
        BrokerPhoneClickListener.showBrokerContact((BrokerPhoneClickListener) this.state[0], (View) this.state[1], (org.aspectj.lang.JoinPoint) this.state[2]);
        // The result is always null, and the args parameter is never read.
        return null;
    }

    /**
     * The array passed in is kept as state, so it needs the three slots that run reads.
     */
    public BrokerPhoneClickAction(Object[] args) {
        super(args);
    }
}
