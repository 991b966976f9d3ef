/*
 * Models a tree two levels deep: body lists top-level DutyTreeResults, each with bid, name and an
 * underbks list of DutyTwoResult leaves that carry only bid and name. Because the leaf type has no
 * child list, deeper levels cannot be held without changing these classes.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 岗位树
 */
public class DutyTreeResult extends BaseResult {
    private ArrayList<DutyTreeResults> body;

    public ArrayList<DutyTreeResults> getBody() {
        return body;
    }

    public void setBody(ArrayList<DutyTreeResults> body) {
        this.body = body;
    }

    public static class DutyTreeResults implements Serializable {
        private String bid;
        private String name;
        /**
         * Null until set, so a top node without children may hold null here rather than an empty
         * list; iterate only after a check.
         */
        private ArrayList<DutyTwoResult> underbks;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<DutyTwoResult> getUnderbks() {
            return underbks;
        }

        public void setUnderbks(ArrayList<DutyTwoResult> underbks) {
            this.underbks = underbks;
        }

        public static class DutyTwoResult implements Serializable {
            /**
             * Uses the same field names as its parent, so a bid value alone does not show which
             * level it came from.
             */
            private String bid;
            private String name;

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
