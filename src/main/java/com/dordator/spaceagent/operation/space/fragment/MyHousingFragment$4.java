package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.spaceagent.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

  class MyHousingFragment$4 implements BaseRecyclerAdapter.OnChildViewClickListener {

final  MyHousingFragment fragment;
  MyHousingFragment$4(MyHousingFragment fragment) {
  this.fragment = fragment;
}
  // join point static part for the woven single-click aspect
  private static JoinPoint.StaticPart clickAspectJoinPoint = null;
  static {
  Factory factory = new Factory("MyHousingFragment.java", MyHousingFragment$4.class);
  clickAspectJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onChildViewClickListener", "com.dordator.spaceagent.operation.space.fragment.MyHousingFragment$4", "android.view.View:int", "view:position", "", "void"), 209);
  }
  /**
   * Body behind the single-click aspect; dispatches on the clicked child view's id and ignores any
   * other id.
   */
  static final void onChildViewClickImpl(MyHousingFragment$4 host, View view, int position, JoinPoint joinPoint) throws Throwable {int id = view.getId();
  if (id == R.id.tv_my_housing_refresh) {
  host.fragment.refreshHousing(position);
  } else if (id == R.id.tv_my_housing_edit) {
  host.fragment.enterEditHousing(position);
  }
  }
@Override
@SingleClick
public void onChildViewClickListener(View view, int position) {
  // The aspect may throw any Throwable; it is rethrown unchecked because this listener method
  // cannot declare it.
  try {
  JoinPoint joinPoint = Factory.makeJP(clickAspectJoinPoint, MyHousingFragment$4.this, MyHousingFragment$4.this, view, Conversions.intObject(position));
  SingleClickAspect aspect = SingleClickAspect.aspectOf();
  Object[] farg = new Object[]{MyHousingFragment$4.this, view, Conversions.intObject(position), joinPoint};
  aspect.aroundSingleClick(new MyHousingClickInvoker(farg).linkClosureAndJoinPoint(69648));
  } catch (Throwable undeclared$0) {
  throw rethrow$(undeclared$0);
  }
  }
// rethrows a checked Throwable without declaring it
private static <T extends Throwable> RuntimeException rethrow$(Throwable throwable) throws T {
  throw (T)throwable;
  }
}
