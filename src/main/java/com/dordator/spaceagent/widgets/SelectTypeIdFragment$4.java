package com.dordator.spaceagent.widgets;

import android.view.View;

import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close button handler. It only dismisses the dialog and never calls the listener.
 */
class SelectTypeIdFragment$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SelectTypeIdFragment this$0;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SelectTypeIdFragment.java", SelectTypeIdFragment$4.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.widgets.SelectTypeIdFragment$4", "android.view.View", "v", "", "void"), 136);
    }

    SelectTypeIdFragment$4(SelectTypeIdFragment selectTypeIdFragment) {
        this.this$0 = selectTypeIdFragment;
    }

    /**
     * The click logic lives here, and aroundJoinPoint runs it through the closure. It does not
     * touch the listener, so a null listener is fine here.
     */
    static final void onClickBody(SelectTypeIdFragment$4 selectTypeIdFragment$4, View view, JoinPoint joinPoint) {
        selectTypeIdFragment$4.this$0.dismiss();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // The click body runs through SingleClickAspect
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            aspectOf.aroundSingleClick(new CloseClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows any throwable unchanged, including checked ones, without wrapping it.
            throw rethrow$(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
