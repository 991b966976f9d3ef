/*
 * Holds the response for one mission's details: the inherited BaseResult part plus a single body
 * object of type Missionresult. Callers read the body through getBody and then its getters. Every
 * detail value is a String that stays null until a setter assigns it.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务详情
 */
public class MissionResult extends BaseResult {
    /**
     * Null until setBody runs, so callers should check it before reading any detail field.
     */
    private Missionresult body;

    public Missionresult getBody() {
        return body;
    }

    public void setBody(Missionresult body) {
        this.body = body;
    }

    /**
     * Serializable, and its fields are only Strings and an ArrayList of Strings, which are
     * serializable themselves, so an instance can be written out whole with Java serialization.
     */
    public static class Missionresult implements Serializable {
        private String truename;
        private String face;
        private String rwname;
        private String rwfenzhi; // 任务分值
        private String date;
        private String content;
        private String pos;
        /**
         * getUrl returns this stored list itself, not a copy, so changes made through it alter the
         * body; it stays null until setUrl is called.
         */
        private ArrayList<String> url; // 图片

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getRwname() {
            return rwname;
        }

        public void setRwname(String rwname) {
            this.rwname = rwname;
        }

        public String getRwfenzhi() {
            return rwfenzhi;
        }

        public void setRwfenzhi(String rwfenzhi) {
            this.rwfenzhi = rwfenzhi;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public ArrayList<String> getUrl() {
            return url;
        }

        public void setUrl(ArrayList<String> url) {
            this.url = url;
        }
    }
}
