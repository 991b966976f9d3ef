/*
 * Carries the single int flag returned after a bid is submitted; it reads 0 when never set.
 */
package com.dordator.modelb.api.client.pojo;

import java.io.Serializable;

/**
 * 撮合出价信息提交
 */
public class auctionSubmitInfo implements Serializable {
    private int nocoin;//空间币不够时要充值

    public int getNocoin() {
        return nocoin;
    }

    public void setNocoin(int nocoin) {
        this.nocoin = nocoin;
    }
}
