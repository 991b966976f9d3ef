/*
 * Holds the arguments of an advised phone-message call so that proceeding runs the activity's
 * original body with them.
 */
package com.dordator.spaceagent.operation.space.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ closure that runs the original body of the advised method.
 */
public class EnterpriseInfoClickInvoker extends AroundClosure {

    public EnterpriseInfoClickInvoker(Object[] paramArray) {
        super(paramArray);
    }


    @Override
    public Object run(Object[] paramArray) {
        // Uses the constructor's state array in the order activity, string, join point; paramArray
        // is not read.
        Object[] args = this.state;
        EnterpriseInfoActivity.showPhoneMessage((EnterpriseInfoActivity) args[0], (String) args[1], (JoinPoint) args[2]);
        return null;
    }


}
