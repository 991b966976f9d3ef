/*
 * Reacts to the two-position immediate-move-in switch. It sets the fragment's payMode and shows or
 * hides the latest move-in time views, ljrzView and lastTimeLayout, together. The fragment reads
 * payMode later when it builds the submission.
 */
package com.cytarex.bspace.fragment;

import android.view.View;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 是否立即入驻开关（ReleaseIntentFragment）：1 是，隐藏最迟入驻时间（payMode 1，提交 yjrz 4）；
 * 2 否，显示最迟入驻时间（payMode 0，须选择）。Written from ReleaseIntentFragment and the same switch in EditIntentFragment.
 */
class EnterSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {
    private final ReleaseIntentFragment fragment;

    EnterSwitchListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        switch (position) {
            case 1: // 是, 隐藏 最迟入驻时间
                // payMode 1 goes with the hidden time views and 0 with the visible ones, so the
                // two must be changed together.
                fragment.payMode = 1;
                fragment.ljrzView.setVisibility(View.GONE);
                fragment.lastTimeLayout.setVisibility(View.GONE);
                break;
            case 2: // 否, 显示 最迟入驻时间
                fragment.payMode = 0;
                fragment.ljrzView.setVisibility(View.VISIBLE);
                fragment.lastTimeLayout.setVisibility(View.VISIBLE);
                break;
            // Any position other than 1 or 2 leaves payMode and the views as they were.
            default:
                break;
        }
    }
}
