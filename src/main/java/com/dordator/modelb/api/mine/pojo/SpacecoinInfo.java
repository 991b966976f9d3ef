/*
 * Represents one coin-record entry in the list that getSpaceCoinList returns: a creation time
 * string, a coin amount, an action and two integer codes, all set and read through plain
 * accessors.
 */
package com.dordator.modelb.api.mine.pojo;

import java.io.Serializable;

/**
 * Description：mine模块空间币筹划 <br/>
 */
public class SpacecoinInfo implements Serializable {

    /**
     * Kept as the string it was given, with no parsing into a date type.
     */
    private String create_time;
    /**
     * An int, unlike the String coin amount in SpaceMoneyInfo, so the two values need converting
     * before they can be compared.
     */
    private int space_coin;
    private String action;
    /**
     * Reads 0 when never set, as does status.
     */
    private int f_type;
    private int status;

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getCreateTime() {
        return this.create_time;
    }

    public void setSpaceCoin(int space_coin) {
        this.space_coin = space_coin;
    }

    public int getSpaceCoin() {
        return this.space_coin;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return this.action;
    }

    public void setFType(int f_type) {
        this.f_type = f_type;
    }

    public int getFType() {
        return this.f_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

}
