package com.dordator.spaceagent.operation.client.fragment;

import android.content.DialogInterface;

/**
 * Positive button of the plain confirm dialog claims the row at position.
 */
class ClaimFragment$2$1 implements android.content.DialogInterface.OnClickListener{
    final ClaimFragment$2 outer;

    final int position;

    ClaimFragment$2$1(ClaimFragment$2 outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // position is looked up when clicked; if the list was reloaded meanwhile it may point
            // to a different row or be out of range.
            outer.fragment.claimCustomer(outer.fragment.auctionList.get(position).getWtid());
        }
    }
}
