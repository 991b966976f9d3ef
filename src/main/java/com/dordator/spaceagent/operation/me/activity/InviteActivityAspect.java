package com.dordator.spaceagent.operation.me.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven click body with the captured listener, view and join point.
 */
public class InviteActivityAspect extends AroundClosure {
    public InviteActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the listener, state[1] the clicked view and state[2] the join point.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        InviteAcivity.OpenInvitePageListener.aroundBody((InviteAcivity.OpenInvitePageListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
