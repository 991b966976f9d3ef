/*
 * Holds subway lines, each carrying its ordered list of stations with coordinates, all as public
 * fields.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

public class SubwayInfoResult extends BaseResult {


    /**
     * Has no default and stays null until filled; the same applies to each line's stationinfo.
     */
    public List<SubwayLine> body;

    public static class SubwayLine implements Serializable {
        public String cityid;
        public String metroname;
        public String id;

        public static class Station implements Serializable {
            public String lat;
            public String lng;
            public String id;
            public String stationname;
            /**
             * Kept as text, so order stations by parsing this value; a string comparison would put
             * "10" before "2".
             */
            public String sort;
        }
        public List<Station> stationinfo;
    }

}
