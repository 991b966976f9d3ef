/*
 * Handles the OK tap under the area fields of a ViewArea. onClick wraps the call in an AspectJ
 * join point and passes it to handleSingleClick, which drops repeat taps on the same button. An
 * accepted tap goes on to submitAreaRange. That method checks the typed minimum and maximum; when
 * they are usable it resets the preset list selection, hides the keyboard and reports the range to
 * the ViewArea's listener. The join point's static part is built once in the static initializer,
 * before any click can use it.
 */
package com.dordator.housing.common.widgets.expandTab;

import android.text.TextUtils;
import android.view.View;

import com.dordator.core.utils.NumberUtils;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.aspect.SingleClickAspect;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.utils.CommonUtils;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AreaConfirmClickListener implements View.OnClickListener
{
    /**
     * Shared by every instance and set in the static initializer, so it is ready before the first
     * onClick runs.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Its fields minAreaEdit, maxAreaEdit, adapter, listener and tabIndex are read directly, which
     * works because they are package-private or protected in the same package.
     */
    final ViewArea viewArea;

    AreaConfirmClickListener(ViewArea area) {
        viewArea = area;
    }

    @Override
    @SingleClick
    public void onClick(final View v)
    {
        final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);

        handleSingleClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    // Ignores clicks that arrive within 600 ms of the last accepted click on the same view
    private static final void handleSingleClick(final AreaConfirmClickListener object, final View view, final JoinPoint joinPoint, final SingleClickAspect singleClickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        View viewToCheck = null;
        // Keeps the last View among the call's arguments; onClick passes only v, so this is v
        // itself, and a null v ends the handling with no effect.
        for (final Object tempForLoop : proceedingJoinPoint.getArgs()) {
            if (tempForLoop instanceof View) {
                viewToCheck = (View)tempForLoop;
            }
        }
        if (viewToCheck == null) {
            return;
        }
        final Object tag = viewToCheck.getTag(SingleClickAspect.getTagKey());
        // A view never tapped has no tag, so its last time counts as 0 and its first tap always
        // passes.
        long mTimeMinusTag = 0L;
        if (tag != null) {
            mTimeMinusTag = (Long) tag;
        }
        final long mTime = Calendar.getInstance().getTimeInMillis();
        if (mTime - mTimeMinusTag > 600L) {
            mTimeMinusTag = mTime;
            // Only accepted taps move the stored time. For example, taps at 0, 200, 400 and 600 ms
            // pass only the first, because 600 minus 0 is not above 600; a tap at 800 ms passes
            // next.
            viewToCheck.setTag(SingleClickAspect.getTagKey(), mTimeMinusTag);
            submitAreaRange(object, view, proceedingJoinPoint);
        }
    }

    private static final void submitAreaRange(final AreaConfirmClickListener object, final View v, final JoinPoint joinPoint) {
        final String min = object.viewArea.minAreaEdit.getText().toString();
        final String max = object.viewArea.maxAreaEdit.getText().toString();
        final int minArea = NumberUtils.parseIntSafe(min);
        final int maxArea = NumberUtils.parseIntSafe(max);
        // With both fields filled, 120 and 50 give the first toast, 0 and 0 give the second, and
        // 50 and 120 are reported.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
            if (minArea > maxArea) {
                CommonUtils.showToast(object.viewArea.getContext(), "\u6700\u5927\u9762\u79ef\u8f93\u5165\u9519\u8bef");
            }
            else if (minArea == 0 && maxArea == 0) {
                CommonUtils.showToast(object.viewArea.getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u9762\u79ef");
            }
            else if (object.viewArea.listener != null) {
                // -1 is set on the preset adapter before a typed range is reported, so the typed
                // range is the one shown as chosen.
                object.viewArea.adapter.setSelectedPosition(-1);
                SystemUtils.hideSoftInputView(object.viewArea.getActivity(), object.viewArea.minAreaEdit);
                // The last argument joins the raw texts with a dash. For example, "50" and "120"
                // give "50-120".
                object.viewArea.listener.onPriceRangeSelected(object.viewArea.tabIndex, minArea, maxArea, min + "-" + max);
            }
        }
        else if (!TextUtils.isEmpty(min) || !TextUtils.isEmpty(max)) {
            // Only one field is filled here, and its number must be above 0. For example, a blank
            // minimum with a maximum of 80 passes, because 80 is above 0 whatever the blank field
            // parses to.
            if (minArea <= 0 && maxArea <= 0) {
                CommonUtils.showToast(object.viewArea.getContext(), "\u8bf7\u8f93\u5165\u6b63\u786e\u9762\u79ef");
            }
            else if (object.viewArea.listener != null) {
                object.viewArea.adapter.setSelectedPosition(-1);
                SystemUtils.hideSoftInputView(object.viewArea.getActivity(), object.viewArea.minAreaEdit);
                // The label joins the two texts with nothing between, so with one field blank it
                // is just the filled text, such as "80".
                object.viewArea.listener.onPriceRangeSelected(object.viewArea.tabIndex, minArea, maxArea, min + max);
            }
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * Builds the static part that onClick hands to Factory.makeJP for each click.
     */
    private static void initJoinPoints() {
        final Factory factory = new Factory("ViewArea.java", AreaConfirmClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dordator.housing.common.widgets.expandTab.ViewArea$2", "android.view.View", "v", "", "void"), 87);
    }
}
