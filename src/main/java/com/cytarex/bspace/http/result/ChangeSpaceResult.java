/*
 * Describes the choices offered when a space's status is changed: deal types, reasons for marking
 * it invalid and reasons for pausing it. All three lists sit in one ChangeSpace body. The two
 * reason lists share TaypNames, which holds only a display name. Deal types use Trans, which adds
 * a numeric cid beside the name.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 空间状态修改 --- 可选的状态与原因
 */
public class ChangeSpaceResult extends BaseResult {
    private ChangeSpace body;

    public ChangeSpace getBody() {
        return body;
    }

    public void setBody(ChangeSpace body) {
        this.body = body;
    }

    public static class ChangeSpace implements Serializable {
        private ArrayList<Trans> trans; // 成交类型
        private ArrayList<TaypNames> refuse; // 无效原因
        private ArrayList<TaypNames> suspend; // 暂停原因

        public ArrayList<Trans> getTrans() {
            return trans;
        }

        public void setTrans(ArrayList<Trans> trans) {
            this.trans = trans;
        }

        public ArrayList<TaypNames> getRefuse() {
            return refuse;
        }

        public void setRefuse(ArrayList<TaypNames> refuse) {
            this.refuse = refuse;
        }

        public ArrayList<TaypNames> getSuspend() {
            return suspend;
        }

        public void setSuspend(ArrayList<TaypNames> suspend) {
            this.suspend = suspend;
        }

        /**
         * Both refuse and suspend use this type, so a change to it alters the entries of both
         * lists at once.
         */
        public static class TaypNames implements Serializable {
            private String typename;

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }
        }

        public static class Trans implements Serializable {
            /**
             * cid is a primitive int, so an entry whose cid was never set reads as 0 rather than
             * null.
             */
            private int cid;
            private String typename;

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getTypename() {
                return typename;
            }

            public void setTypename(String typename) {
                this.typename = typename;
            }
        }
    }
}
