/*
 * An AspectJ closure that carries a target, view, position and join point in its state array; run
 * casts them back out in that fixed order, unboxes the position, and calls the static
 * showShareFragment with them, returning null.
 */
package com.dordator.spaceagent.operation.function.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HousesShowListClickInvoker extends AroundClosure {
  public HousesShowListClickInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    HousesShowListActivity$4 target = (HousesShowListActivity$4)state[0];
    View view = (View)state[1];
    int position = Conversions.intValue(state[2]);
    JoinPoint joinPoint = (JoinPoint)state[3];
    HousesShowListActivity$4.showShareFragment(target, view, position, joinPoint);
    return null;
  }
}
