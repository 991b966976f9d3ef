/*
 * Handles taps on a house row's add-reason button by appending an entry to that row's reason list
 * and refreshing its adapter. onClick does not do this itself. It wraps the listener, the view and
 * a join point in a ClickInvocation and gives it to SingleClickAspect's around advice, and
 * onClickAdvice runs only if that advice proceeds. The join point's static part is built once in
 * the static initializer.
 */
package com.dordator.spaceagent.operation.function.adapter;

import android.view.View;

import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/*package*/ class ReasonAddClickListener implements View.OnClickListener {
    final /*package*/ FloorBookHouseAdapter owner;
    final /*package*/ List reasons;
    final /*package*/ FloorBookHouseAdapter.ReasonAdapter reasonAdapter;

    /*package*/ ReasonAddClickListener(FloorBookHouseAdapter owner, List list, FloorBookHouseAdapter.ReasonAdapter adapter) {
        this.owner = owner;
        this.reasons = list;
        this.reasonAdapter = adapter;
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // The listener is passed as both this and target, and the view as the only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().aroundSingleClick(new ClickInvocation(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, leaves unchanged.
            throw sneakyThrow(thrown);
        }
    }

    static final void onClickAdvice(ReasonAddClickListener listener, View v, JoinPoint j) {
        // Appends to the list of the row that built this listener and refreshes that row's adapter.
        listener.reasons.add("2");
        listener.reasonAdapter.notifyDataSetChanged();
    }

    // static part of the onClick join point
    private static JoinPoint.StaticPart onClickStaticPart = null;

    // 在这个地方，给 onClickStaticPart 赋值
    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // Records the source file name and declaring class; makeSJP then builds the
        // method-execution static part for onClick(View) returning void.
        Factory factory = new Factory("FloorBookHouseAdapter.java", ReasonAddClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution"
                , factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.operation.function.a.b$1", "android.view.View", "v", "", "void"), 48);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The declared
        // return type only lets callers write throw.
        throw (T) thrown;
    }

}
