package com.dordator.spaceagent.operation.space.activity;

import android.view.View;

import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.ui.fragment.NavigationFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the info window's navigation entry. The click is routed through
 * SingleClickAspect around openNavigation.
 */
class ArroundMapActivity$1 implements View.OnClickListener {
          
  private static JoinPoint.StaticPart ajc$tjp$0 = null;
  
  
  final ArroundMapActivity activity;

  
  
   ArroundMapActivity$1( ArroundMapActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Opens the navigation sheet for the activity's current coordinates. The tag suffix keeps the
   * fragment tag distinct per activity.
   */
  static final  void openNavigation(ArroundMapActivity$1 listener, View view, JoinPoint 
      joinPoint) {
    NavigationFragment fragment = new NavigationFragment();
    fragment.setCoordinates(listener.activity.latitude, listener.activity.longitude);
    fragment.show(listener.activity.getSupportFragmentManager(), "NavigationFragment" + listener.activity.getUniqueId());
  }

  @SingleClick
  @Override
  public  void onClick( View v) {
    try {
      // The aspect decides whether the wrapped click body actually runs; the constant is passed on
      // to the aspect as is.
      SingleClickAspect.aspectOf().aroundSingleClick(new ArroundMapClickInvoker(new Object[]{this, v, Factory.makeJP(ajc$tjp$0, 
          this, this, v)}).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Rethrows any Throwable, checked ones included, without wrapping it, so the caller sees the
   * original exception.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  static {
    ajc$preClinit();
  }
  
   private static void ajc$preClinit() {
    Factory eFactory = new Factory("ArroundMapActivity.java", ArroundMapActivity$1.class);
    // Describes onClick as the join point handed to the aspect on each click.
    ajc$tjp$0 = eFactory.makeSJP("method-execution", eFactory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.operation.space.activity.ArroundMapActivity$1", "android.view.View", "v", "", "void"), 290);
  }
       
}
