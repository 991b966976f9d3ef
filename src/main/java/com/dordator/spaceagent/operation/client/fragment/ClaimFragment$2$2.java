package com.dordator.spaceagent.operation.client.fragment;

import android.content.DialogInterface;

/**
 * Positive button of the coin-cost confirm dialog claims the row at position.
 */
class ClaimFragment$2$2 implements android.content.DialogInterface.OnClickListener{
    final ClaimFragment$2 outer;

    final int position;

    ClaimFragment$2$2(ClaimFragment$2 outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The row is read at click time, so a reload between showing and confirming changes
            // which wtid is sent.
            outer.fragment.claimCustomer(outer.fragment.auctionList.get(position).getWtid());
        }
    }
}
