/*
 * Holds a MainActivity, a CheckEditionInfo and a JoinPoint in the closure's state array; run casts
 * them in that order, passes them to MainActivity.showUpdateDialog and returns null.
 */
package com.dordator.spaceagent.operation.main.activity;

import com.dordator.modelc.api.home.pojo.CheckEditionInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckEditionCall extends AroundClosure{
    public CheckEditionCall(Object[] rt) {
        super(rt);
    }

    @Override
    public Object run(Object[] hht) {
        MainActivity.showUpdateDialog((MainActivity) this.state[0], (CheckEditionInfo) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
