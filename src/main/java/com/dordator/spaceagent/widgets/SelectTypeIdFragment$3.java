package com.dordator.spaceagent.widgets;

import android.view.View;

import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the store option. It reports type 15 and then dismisses the dialog.
 */
class SelectTypeIdFragment$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SelectTypeIdFragment this$0;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SelectTypeIdFragment.java", SelectTypeIdFragment$3.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.spaceagent.widgets.SelectTypeIdFragment$3", "android.view.View", "v", "", "void"), 127);
    }

    SelectTypeIdFragment$3(SelectTypeIdFragment selectTypeIdFragment) {
        this.this$0 = selectTypeIdFragment;
    }

    /**
     * The click logic lives here, and aroundJoinPoint runs it through the closure. If no listener
     * is set, the dialog is only dismissed.
     */
    static final void onClickBody(SelectTypeIdFragment$3 selectTypeIdFragment$3, View view, JoinPoint joinPoint) {
        if (selectTypeIdFragment$3.this$0.listener != null) {
            selectTypeIdFragment$3.this$0.listener.onTypeSelected(15);
        }
        selectTypeIdFragment$3.this$0.dismiss();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // The click body runs through SingleClickAspect
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            Object[] args = new Object[]{this, view, joinPoint};
            aspectOf.aroundSingleClick(new StoreClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // Rethrows any throwable unchanged, including checked ones, without wrapping it.
            throw rethrow$(th);
        }
    }

    /**
     * The unchecked generic cast lets a checked throwable leave onClick without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
