/*
 * Holds the single state string returned by the auction-status request.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

public class AuctionStatusInfo implements Serializable {

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
