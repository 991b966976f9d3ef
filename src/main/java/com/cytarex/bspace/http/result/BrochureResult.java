/*
 * Models a brochure: Body holds text fields plus a list of projects and a list of trip stops, and
 * trips are ordered by their date.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.ArrayList;
import java.util.Date;

public class BrochureResult extends BaseResult {
    public Body body;

    public static class Body {
        public String id, title, subtitle, content, cusname, strokeDate, isstroke;
        /**
         * Both lists start empty rather than null, so they can be iterated before anything is
         * added.
         */
        public ArrayList<BrochureProject> projectList = new ArrayList<>();
        public ArrayList<BrochureTrip> strokeList = new ArrayList<>();
    }

    public static class BrochureTrip implements Comparable<BrochureTrip> {
        public String stroketime = "";
        public Date date;
        
        public String lng;
        public String lat;
        public String disName;
        public String address = "";
        public String cityname = "";
        public String place1, place2, place3;

        public String content = "";
        public String businessName;
        
        /**
         * Orders trips by ascending date; both trips need a date first, since a null date on
         * either side throws NullPointerException.
         */
        @Override
        public int compareTo(BrochureTrip another) {
            return date.compareTo(another.date);
        }
    }

    public static class BrochureProject {
        /**
         * Every field starts as an empty string rather than null.
         */
        public String projectid = "", projectname = "", kjid = "", reason = "";
    }
}
