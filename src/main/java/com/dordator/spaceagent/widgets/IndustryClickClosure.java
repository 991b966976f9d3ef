/*
 * Holds the industry click's captured state for the click aspect. run later feeds it, unpacked by
 * index, to onClickBody.
 */
package com.dordator.spaceagent.widgets;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure of SelectTypeIdFragment.IndustryClickListener.onClick (woven SingleClickAspect): state is {listener, view, join
 * point}, in the order onClick builds it; run calls the click body.
 */
public class IndustryClickClosure extends AroundClosure {
    public IndustryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Runs the body from state rather than args, so the array order set in onClick must stay
        // listener, view, join point.
        SelectTypeIdFragment.IndustryClickListener.onClickBody((SelectTypeIdFragment.IndustryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // Nothing to return from a click, so the aspect receives null.
        return null;
    }
}
