/*
 * Holds a list of ServerSearch places plus status, count, pagesize, pages and keyword, all as
 * public strings. Unlike int counters, these stay null until assigned.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerSearchResult extends BaseResult {

    public ArrayList<ServerSearch> body = new ArrayList<ServerSearch>();

    public String status;
    public String count;
    public String pagesize;
    public String pages;
    public String keyword;

    public static class ServerSearch implements Serializable {
        /**
         * ID
         */
        private static final long serialVersionUID = 1L;

        public String pjid;
        public String placename;
        public String lat;
        public String title;
        public String lng;
        public String address;
        public String pytype;

    }


}
