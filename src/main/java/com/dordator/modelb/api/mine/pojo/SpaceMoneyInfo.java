/*
 * Describes one purchasable coin package from getSpacePackages, together with an isSelected flag.
 * Price and coin amount are kept as Strings and id as an int.
 */
package com.dordator.modelb.api.mine.pojo;

import java.io.Serializable;

/**
 * Description：mine模块空间币筹划 <br/>
 */
public class SpaceMoneyInfo implements Serializable {
    private String pack_name;
    /**
     * A String here, while SpacecoinInfo stores its space_coin as an int.
     */
    private String space_coin;
    private String price;
    private int id;


    /**
     * Starts false, is not transient, and so is written out along with the package fields when the
     * object is serialized.
     */
    private boolean isSelected;//是否被选中

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getPackName() {
        return pack_name;
    }

    public void setPackName(String pack_name) {
        this.pack_name = pack_name;
    }

    public String getSpaceCoin() {
        return space_coin;
    }

    public void setSpaceCoin(String space_coin) {
        this.space_coin = space_coin;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Reads 0 when never set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
