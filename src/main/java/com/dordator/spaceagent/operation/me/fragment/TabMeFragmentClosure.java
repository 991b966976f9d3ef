/*
 * Lets AspectJ around-advice resume TabMeFragment.callServiceTel: the state array given at
 * construction carries the fragment at index 0 and the join point at index 1, and run ignores its
 * own args.
 */
package com.dordator.spaceagent.operation.me.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs TabMeFragment's original method body with the captured fragment and join point.
public class TabMeFragmentClosure extends AroundClosure {

            public TabMeFragmentClosure(Object[] closureState) {
                super(closureState);
              }

            @Override
            public Object run(Object[] args) {
                Object[] captured = state;
                TabMeFragment.callServiceTel((TabMeFragment) captured[0], (JoinPoint) captured[1]);
                // The resumed call's result is never handed back, so proceed always sees null.
                return null;
            }
        }
