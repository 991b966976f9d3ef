/*
 * Turns taps on the pay dialog's two rows into a fixed number for a PositionCallback, chosen by
 * the tapped view's id.
 */
package com.dordator.housing.common.utils;

import android.view.View;

import com.dordator.housing.common.R;
import com.dordator.housing.common.aspect.annotation.CheckLogin;

final class PayChoiceClickListener implements View.OnClickListener {

    private final PositionCallback callback;

    PayChoiceClickListener(PositionCallback callback) {
        this.callback = callback;
    }

    // 经 SingleClickAspect 织入，600ms 内的重复点击会被忽略；2 为微信支付，1 为支付宝
    @Override
    @CheckLogin
    public void onClick(View v) {
        // Any other view id, or a null callback, makes the tap do nothing.
        int id = v.getId();
        if (id == R.id.rl_wx_pay) {
            if (null != callback) {
                callback.onPositionChanged(2);
            }
        } else if (id == R.id.rl_ali_pay) {
            if (null != callback) {
                callback.onPositionChanged(1);
            }
        }
    }
}
