/*
 * Forwards taps on the tel contact dialog's two rows to a DefaultViewClickListener, choosing the
 * method by view id.
 */
package com.dordator.housing.common.utils;

import android.view.View;

import com.dordator.housing.common.R;
import com.dordator.housing.common.aspect.annotation.CheckLogin;

final class TelDialogClickListener implements View.OnClickListener {

    private final DefaultViewClickListener listener;

    TelDialogClickListener(DefaultViewClickListener listener) {
        this.listener = listener;
    }

    // 经 SingleClickAspect 织入，600ms 内的重复点击会被忽略
    @Override
    @CheckLogin
    public void onClick(View v) {
        // rl_consulting_agent goes to onViewClicked and rl_contact_property to onView; other ids
        // or a null listener do nothing.
        int id = v.getId();
        if (id == R.id.rl_consulting_agent) {
            if (null != listener) {
                listener.onViewClicked(v);
            }
        } else if (id == R.id.rl_contact_property) {
            if (null != listener) {
                listener.onView(v);
            }
        }
    }
}
