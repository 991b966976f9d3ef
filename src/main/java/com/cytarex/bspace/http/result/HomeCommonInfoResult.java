/*
 * Holds a single public BodyBean that groups String flags and links with two small nested beans.
 * Every member is a public field, so there are no accessors.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class HomeCommonInfoResult extends BaseResult {


    /**
     * Null until assigned, so reading any flag needs body to be checked first.
     */
    public BodyBean body;

    /**
     * Static nested, so it can be built on its own. It does not implement Serializable.
     */
    public static class BodyBean {

        public String iscredit;
        public String authenforP;
        public String authenforE;
        public String authuser;
        public String signetManage;
        public String bidComplete;
        public String htindextext;
        public AdfloatBean adfloat;
        public PopupBean popup;
        public String activityurl;
        /**
         * 是否实名认证
         */
        public String isRealIdentity;
        /**
         * 我的协议url
         */
        public String myProtocolUrl;
        public String inviteLink;//邀请好友的链接

        /**
         * Inner, not static, so creating one in code needs an enclosing BodyBean, as in body.new
         * AdfloatBean(). PopupBean below works the same way.
         */
        public class AdfloatBean {
            public String is_show;
            public String linkurl;
            public String url;
        }

        public class PopupBean {
            public String actid;
            public String linkurl;
            public String url;
        }
    }
}
