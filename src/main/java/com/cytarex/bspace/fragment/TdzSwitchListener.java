/*
 * Maps the position picked on a MultiSlideSwitch straight into the istdzFlag field of
 * ReleaseIntentFragment, which it writes directly through package access.
 */
package com.cytarex.bspace.fragment;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 是否有土地证开关（ReleaseIntentFragment）：1 是，2 否，记入 istdzFlag（提交 istdz）。
 * Written from the fragment and the same switch in EditIntentFragment.
 */
class TdzSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {
    private final ReleaseIntentFragment fragment;

    TdzSwitchListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        switch (position) {
            case 1: // 是
                fragment.istdzFlag = 1;
                break;
            case 2: // 否
                fragment.istdzFlag = 2;
                break;
            // Any position other than 1 or 2 leaves istdzFlag at its previous value.
            default:
                break;
        }
    }
}
