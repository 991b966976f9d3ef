/*
 * Holds a two-level list: each BusinessFormatItem in body carries display fields and a subdata
 * list of BusinessFormatSubItem entries, each with an id and a tradename.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessFormatResult extends BaseResult {
    public ArrayList<BusinessFormatItem> body;
    public static class BusinessFormatSubItem implements Serializable {
        public String id;
        public String tradename;
    }
    public static class BusinessFormatItem implements Serializable {
        public String picurl;
        public String picurlChecked;
        public String checkColour;
        public String id;
        public String tradename;
        /**
         * Starts as an empty list, so an item with no sub-entries can still be iterated.
         */
        public ArrayList<BusinessFormatSubItem> subdata = new ArrayList<BusinessFormatSubItem>();
    }
}
