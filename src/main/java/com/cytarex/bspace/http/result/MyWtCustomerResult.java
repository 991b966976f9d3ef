/*
 * Holds a count and a list of BodyEntity customer rows. Unlike the other row types here,
 * BodyEntity extends BaseResult instead of implementing Serializable, so each row also carries
 * whatever BaseResult holds. Its clearData resets the row's own seven fields to null, letting one
 * instance be emptied in place.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

/**
 * 我的委托客户列表
 */
public class MyWtCustomerResult extends BaseResult {
    private int count;
    private List<BodyEntity> body;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    /**
     * Inherits from BaseResult, so row objects are also BaseResult instances; the row's own values
     * are the seven Strings below.
     */
    public static class BodyEntity extends BaseResult {
        private String id;
        private String typeid;
        private String truename;
        private String phone;
        private String enterpriseName;
        private String enterpriseType;
        private String hyname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getEnterpriseType() {
            return enterpriseType;
        }

        public void setEnterpriseType(String enterpriseType) {
            this.enterpriseType = enterpriseType;
        }

        public String getHyname() {
            return hyname;
        }

        public void setHyname(String hyname) {
            this.hyname = hyname;
        }

        /**
         * Nulls only the seven fields declared in this class; any state inherited from BaseResult
         * is left as it was. After the call every getter here returns null, as on a new instance.
         */
        public void clearData() {
            id = null;
            typeid = null;
            truename = null;
            phone = null;
            enterpriseName = null;
            enterpriseType = null;
            hyname = null;
        }
    }
}
