/*
 * Carries a list of DiscoverMessager items, each a Serializable pair of strings with getters and
 * setters. No value is computed or validated.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/*
 * 描    述：探索首页获取更多消息
 */
public class DiscoverMessagerResult extends BaseResult{
    /**
     * This is null until setBody is called, and the getter returns this same list rather than a
     * copy.
     */
    private ArrayList<DiscoverMessager> body;

    public ArrayList<DiscoverMessager> getBody() {
        return body;
    }

    public void setBody(ArrayList<DiscoverMessager> body) {
        this.body = body;
    }

    public static class DiscoverMessager implements Serializable{
        /**
         * The amount is a string, so it must be parsed before any arithmetic.
         */
        private String b_amount;

        public String getB_amount() {
            return b_amount;
        }

        public void setB_amount(String b_amount) {
            this.b_amount = b_amount;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        private String truename;
    }
}
