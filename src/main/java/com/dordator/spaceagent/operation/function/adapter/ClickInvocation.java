/*
 * Carries the listener, the clicked view and the join point in its state array, in that order. On
 * run it passes them to ReasonAddClickListener.onClickAdvice, ignores run's own arguments and
 * returns null.
 */
package com.dordator.spaceagent.operation.function.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// runs the body of ReasonAddClickListener.onClick when the around advice proceeds
public class ClickInvocation extends AroundClosure {
    public ClickInvocation(Object[] target) {
        super(target);
    }

    @Override
    public Object run(Object[] objects) {
        ReasonAddClickListener.onClickAdvice((ReasonAddClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
