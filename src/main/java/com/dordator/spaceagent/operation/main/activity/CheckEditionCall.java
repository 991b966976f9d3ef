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
        MainActivity.showUpdateDialog((MainActivity) ((Object[]) this.state)[0], (CheckEditionInfo) ((Object[]) this.state)[1], (JoinPoint) ((Object[]) this.state)[2]);
        return null;
    }
}
