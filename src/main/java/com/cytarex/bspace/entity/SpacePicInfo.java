/*
 * Mutable record linking a picture entry to a temp_kjid, with an address, an original_address and
 * an int order_index. It mirrors SpaceDoorPicInfo field for field but is a separate type. Values
 * can be supplied together through the five-argument constructor or one by one through setters,
 * and none are checked.
 */
package com.cytarex.bspace.entity;

/**
 * 描述：空间照片entity
 */

public class SpacePicInfo {
    private long id;
    private String temp_kjid;
    private String address;
    private String original_address;
    private int order_index;

    public SpacePicInfo() {
    }

    public SpacePicInfo(long id, String temp_kjid, String address, String original_address, int order_index) {
        this.id = id;
        this.temp_kjid = temp_kjid;
        this.address = address;
        this.original_address = original_address;
        this.order_index = order_index;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTemp_kjid() {
        return temp_kjid;
    }

    public void setTemp_kjid(String temp_kjid) {
        this.temp_kjid = temp_kjid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOriginal_address() {
        return original_address;
    }

    public void setOriginal_address(String original_address) {
        this.original_address = original_address;
    }

    /**
     * After the no-argument constructor, order_index stays 0 and both address strings stay null
     * until they are set.
     */
    public int getOrder_index() {
        return order_index;
    }

    public void setOrder_index(int order_index) {
        this.order_index = order_index;
    }
}
