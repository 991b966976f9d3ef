/*
 * Carries a result whose body is created eagerly, so getBody() returns a usable object unless
 * setBody(null) is called. Beside it sit two public fields that bypass accessors and start as
 * null.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class CreditPersonListResult extends BaseResult {

    private BodyBean body = new BodyBean();
    /**
     * Public with no getter or setter, so it is read and written directly rather than through bean
     * accessors.
     */
    public String stamp_logo; // 已保存印章图片地址
    public ArrayList<String> stamp_ids; // 协议图片地址

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * The three ints start at 0, so 0 cannot be told apart from an unset value; protopic stays
         * null until assigned.
         */
        private int authuser;
        private int havesignet;
        private List<String> protopic;
        private int isRealIdentity;

        public int getIsRealIdentity() {
            return isRealIdentity;
        }

        public void setIsRealIdentity(int isRealIdentity) {
            this.isRealIdentity = isRealIdentity;
        }

        public int getAuthuser() {
            return authuser;
        }

        public void setAuthuser(int authuser) {
            this.authuser = authuser;
        }

        public int getHavesignet() {
            return havesignet;
        }

        public void setHavesignet(int havesignet) {
            this.havesignet = havesignet;
        }

        public List<String> getProtopic() {
            return protopic;
        }

        public void setProtopic(List<String> protopic) {
            this.protopic = protopic;
        }
    }
}
