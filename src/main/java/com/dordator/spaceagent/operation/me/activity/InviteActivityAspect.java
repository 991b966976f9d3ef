package com.dordator.spaceagent.operation.me.activity;

import android.view.View;

import org.aspectj.b.a.a_2;

/**
 * Runs the woven click body with the captured listener, view and join point.
 */
public class InviteActivityAspect extends a_2 {
    public InviteActivityAspect(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the listener, state[1] the clicked view and state[2] the join point.
     */
    @Override
    public Object a(Object[] args) {
        Object[] state = this.a;
        InviteAcivity.OpenInvitePageListener.aroundBody((InviteAcivity.OpenInvitePageListener) state[0], (View) state[1], (org.aspectj.lang.c) state[2]);
        return null;
    }
}
