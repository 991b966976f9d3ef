/*
 * Wraps a list of FollowDetailsList records, each holding the text of one entry with the details
 * of its author. Every value is a String, and nothing is parsed or checked.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowDetailsResult extends BaseResult {
    /**
     * Has no initializer, so getBody returns null until setBody is called.
     */
    private ArrayList<FollowDetailsList> body;

    public ArrayList<FollowDetailsList> getBody() {
        return body;
    }

    public void setBody(ArrayList<FollowDetailsList> body) {
        this.body = body;
    }

    public static class FollowDetailsList implements Serializable {
        /**
         * bid is public and has no accessor, unlike every other field here, so it is read and
         * written directly.
         */
        public String bid;
        private String content;
        /**
         * inputtime is kept as a String, so sorting or comparing entries by time needs parsing
         * first.
         */
        private String inputtime;
        /**
         * isofficial is a String rather than a boolean, so callers compare its text instead of
         * testing it as a flag.
         */
        private String isofficial;
        private String truename;
        private String dutyid;
        private String face;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getIsofficial() {
            return isofficial;
        }

        public void setIsofficial(String isofficial) {
            this.isofficial = isofficial;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getDutyid() {
            return dutyid;
        }

        public void setDutyid(String dutyid) {
            this.dutyid = dutyid;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }
    }
}
