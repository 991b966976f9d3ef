/*
 * Carries a space-coin balance, paging numbers and a list of coin records, all as public fields
 * with no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.ArrayList;

public class SpaceMoneyResult extends BaseResult {
    public String spaceCoinCount;
    public int count;
    public int page;
    public int pages;
    public int pagesize;

    public static class SpaceRecord{
        public String spacecoin;
        public String time;
        public String content;
        public String status;
    }

    /**
     * Starts as an empty list, so it can be iterated even when no records were filled.
     */
    public ArrayList<SpaceRecord> body = new ArrayList<SpaceRecord>();
}
