/*
 * Maps the two positions of the lease/sale switch to one of four fragment mode setters. The
 * fragment's investMode flag decides whether the pair used is invest/trade or lease/sell.
 */
package com.cytarex.bspace.fragment;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 租售开关（ReleaseIntentFragment）：1 求租 / 投资，2 求购 / 交易；投资模式时切换交易模式，否则切换租赁/出售。
 * Written from ReleaseIntentFragment (its setLeaseMode/setSellMode/setInvestMode/setTradeMode) and the same
 * switch in EditIntentFragment.
 */
class OfficeSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {
    private final ReleaseIntentFragment fragment;

    OfficeSwitchListener(ReleaseIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        switch (position) {
            case 1: // 求租 / 投资
                // investMode is read at the time of the switch, so changing it later does not
                // re-run the setter. The switch has to be moved again.
                if (fragment.investMode) {
                    fragment.setInvestMode();
                } else {
                    fragment.setLeaseMode();
                }
                break;
            case 2: // 求购 / 交易
                if (fragment.investMode) {
                    fragment.setTradeMode();
                } else {
                    fragment.setSellMode();
                }
                break;
            // Positions other than 1 and 2 call no setter.
            default:
                break;
        }
    }
}
