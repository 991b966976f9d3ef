/*
 * Suppresses repeated clicks. The around advice on single-click methods finds a View among the
 * call's arguments and reads the time of its last accepted click from a view tag. It lets the
 * method proceed only when more than clickInterval milliseconds have passed. The timestamp is
 * stored on the view itself, so each view is throttled separately and the state disappears with
 * the view. A call with no View argument never proceeds. The aspect singleton is created in the
 * static block and reached through aspectOf.
 */
package com.dordator.housing.common.aspect;

import android.view.View;

import com.dordator.housing.common.R;

import java.util.Calendar;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * 防止View被连续点击，点击事件的间隔需超过{@link #clickInterval}毫秒
 */
@Aspect
public class SingleClickAspect {

    public static SingleClickAspect instance = null;

    static {
        try {
            initAspect();
        } catch (Throwable error) {
            initError = error;
        }
    }

    private static Throwable initError;

    public static SingleClickAspect aspectOf() {
        if (instance == null) throw new NoAspectBoundException("com.dordator.housing.common.aspect.SingleClickAspect", initError);
        return instance;
    }

    public static boolean hasAspect() {
        return instance != null;
    }

    private static void initAspect() {
        instance = new SingleClickAspect();
    }

    /**
     * View.setTag(int, Object) requires a key that is an application resource id, which is why an
     * id resource is used as the key instead of a plain constant.
     */
    static int tagKey = R.id.click_time;
    /**
     * Value is in milliseconds. The comparison below is strict, so a click exactly 600 ms after
     * the last accepted one is still rejected.
     */
    public static final int clickInterval = 600;

    /**
     * 上次点击时间记录在View的tag中，间隔超过clickInterval才执行
     */
    // Woven at build time (AspectJ Maven plugin) into every @SingleClick method, except those whose
    // source is already in woven form and calls this advice itself.
    @Around("execution(@com.dordator.housing.common.aspect.annotation.SingleClick * *(..))"
            + " && !within(com.dordator.housing.common.widgets.expandTab.AreaConfirmClickListener"
            + " || com.dordator.spaceagent.operation.space.fragment.MyHousingFragment$HousingActionClickListener"
            + " || com.dordator.spaceagent.operation.client.fragment.AuctionFragment$OpenHelpPageListener"
            + " || com.dordator.spaceagent.operation.client.fragment.AuctionFragment$OpenSpaceTabListener"
            + " || com.dordator.spaceagent.widgets.SelectTypeIdFragment$SpaceClickListener"
            + " || com.dordator.spaceagent.widgets.SelectTypeIdFragment$IndustryClickListener"
            + " || com.dordator.spaceagent.widgets.SelectTypeIdFragment$StoreClickListener"
            + " || com.dordator.spaceagent.widgets.SelectTypeIdFragment$CloseClickListener"
            + " || com.dordator.spaceagent.operation.function.adapter.ReasonAddClickListener"
            + " || com.dordator.spaceagent.operation.space.activity.ArroundMapActivity$NavigationClickListener)")
    public void aroundSingleClick(final ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        // If several View arguments are passed, the last one wins. For example, in
        // onItemClick(parent, view, position, id), the clicked view is throttled, not the parent
        // list.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }

        if (view != null) {
            Object waitTimeObj = view.getTag(getTagKey());
            // A view that has never been clicked reads as 0, so its first click always passes,
            // because the current time is far above 600.
            long waitTime = 0;
            if (waitTimeObj != null) {
                // Unboxes the Long stored by setTag below. Any other object kept under this key
                // would throw ClassCastException.
                waitTime = (long) waitTimeObj;
            }
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: if the last accepted click was at 10000, a click at 10400 gives 400 and is
            // rejected, leaving the tag unchanged. A click at 10700 gives 700 and is accepted.
            // Rejected clicks never refresh the timestamp.
            if (currentTime - waitTime > clickInterval) {
                // The stamp is written before proceeding, so the click is recorded even if the
                // method throws.
                view.setTag(getTagKey(), currentTime);
                joinPoint.proceed();
            }
        }
    }

    public static int getTagKey() {
        return tagKey;
    }
}
