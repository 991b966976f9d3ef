/*
 * Response whose body is a Routeresult: a uid, a truename and an ArrayList of routeinforesult
 * entries, each carrying one date string. routeinforesult is a nested class, not a variable, and
 * sits two levels deep, so outside code names it RouteResult.Routeresult.routeinforesult.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 经纪人轨迹
 */
public class RouteResult extends BaseResult {
    private Routeresult body;

    public Routeresult getBody() {
        return body;
    }

    public void setBody(Routeresult body) {
        this.body = body;
    }

    public static class Routeresult implements Serializable {
        private String uid;
        private String truename;
        /**
         * Null when absent. Each entry holds only a date, with no time or position.
         */
        private ArrayList<routeinforesult> info;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public ArrayList<routeinforesult> getInfo() {
            return info;
        }

        public void setInfo(ArrayList<routeinforesult> info) {
            this.info = info;
        }

        public static class routeinforesult implements Serializable {
            private String date;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
