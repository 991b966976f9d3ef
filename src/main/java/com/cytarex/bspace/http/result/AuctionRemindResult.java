/*
 * Holds reminder settings: a top-level open flag and city, plus a list of AuctionRemind entries
 * that can be sorted by their numeric typeid.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class AuctionRemindResult extends BaseResult {

    public String isopen;
    public String cityid;
    public String cityname;
    public ArrayList<AuctionRemind> body;

    /**
     * Acts as its own Comparator; compare never reads this, so any instance can be passed to a
     * sort call.
     */
    public static class AuctionRemind implements Serializable,
            Comparator<AuctionRemind> {

        public String maxarea;// 面积
        public String remindtype;
        public String isopen;
        public String minarea;
        public String typeid;

        /**
         * Parses both typeid strings and subtracts them, e.g. "2" and "5" give -3, so typeid 2
         * sorts first; a null or non-numeric typeid throws NumberFormatException.
         */
        @Override
        public int compare(AuctionRemind object1, AuctionRemind object2) {
            return Integer.parseInt(object1.typeid) - Integer.parseInt(object2.typeid);
        }
    }

}
