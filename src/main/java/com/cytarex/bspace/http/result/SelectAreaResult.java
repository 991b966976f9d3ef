/*
 * Groups five lists of TypeResult, one for each field from xzl to ck, where each TypeResult pairs
 * a price list and an area list with a yixiang string. Every list begins empty. Each getter hands
 * back the stored list itself, so adding to it changes this result.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择面积段
 */
public class SelectAreaResult extends BaseResult {
    /**
     * 写字楼
     */
    private ArrayList<TypeResult> xzl = new ArrayList<>();
    /**
     * 创业园
     */
    private ArrayList<TypeResult> cyy = new ArrayList<>();
    /**
     * 开发区
     */
    private ArrayList<TypeResult> kfq = new ArrayList<>();
    /**
     * 商铺
     */
    private ArrayList<TypeResult> sp = new ArrayList<>();
    /**
     * 仓库
     */
    private ArrayList<TypeResult> ck = new ArrayList<>();

    /**
     * Each setter replaces the whole list; passing null makes the matching getter return null
     * instead of an empty list.
     */
    public ArrayList<TypeResult> getCk() {
        return ck;
    }

    public void setCk(ArrayList<TypeResult> ck) {
        this.ck = ck;
    }

    public ArrayList<TypeResult> getXzl() {
        return xzl;
    }

    public void setXzl(ArrayList<TypeResult> xzl) {
        this.xzl = xzl;
    }

    public ArrayList<TypeResult> getCyy() {
        return cyy;
    }

    public void setCyy(ArrayList<TypeResult> cyy) {
        this.cyy = cyy;
    }

    public ArrayList<TypeResult> getKfq() {
        return kfq;
    }

    public void setKfq(ArrayList<TypeResult> kfq) {
        this.kfq = kfq;
    }

    public ArrayList<TypeResult> getSp() {
        return sp;
    }

    public void setSp(ArrayList<TypeResult> sp) {
        this.sp = sp;
    }

    /**
     * price and area start as empty lists and yixiang as null; nothing here keeps the two lists at
     * the same length or order.
     */
    public static class TypeResult implements Serializable {
        private ArrayList<String> price = new ArrayList<>();
        private ArrayList<String> area = new ArrayList<>();
        private String yixiang;

        public ArrayList<String> getPrice() {
            return price;
        }

        /**
         * Stores the given reference without copying it, so later changes by the caller show
         * through this object.
         */
        public void setPrice(ArrayList<String> price) {
            this.price = price;
        }

        public ArrayList<String> getArea() {
            return area;
        }

        public void setArea(ArrayList<String> area) {
            this.area = area;
        }

        public String getYixiang() {
            return yixiang;
        }

        public void setYixiang(String yixiang) {
            this.yixiang = yixiang;
        }
    }


}
