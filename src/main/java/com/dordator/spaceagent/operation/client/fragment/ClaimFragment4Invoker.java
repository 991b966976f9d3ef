package com.dordator.spaceagent.operation.client.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClaimFragment4Invoker extends AroundClosure {
    public ClaimFragment4Invoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_array = this.state;
        ClaimFragment$4.onTaokeClick((ClaimFragment$4) args_array[0], (View) args_array[1], (JoinPoint) args_array[2]);
        return null;
    }
}
