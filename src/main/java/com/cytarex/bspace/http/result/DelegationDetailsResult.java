/*
 * Holds one detailed record: body is a single BodyEntity with about forty fields and two lists,
 * PicListEntity for images and LinkManListEntity for contacts. Values are mostly strings, with
 * isSubmitInfo, dkCounts and iscommission as ints that default to 0 when never set. Every accessor
 * passes a reference or primitive through and nothing is validated, so flag strings keep whatever
 * text was stored. All nested types are static and Serializable, and the two lists are returned by
 * reference.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 委托详情
 */
public class DelegationDetailsResult extends BaseResult {
    /**
     * Null until setBody runs, so callers reading fields must check it first.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {
        /**
         * typeid, yxtype and wt_type are three separate type strings kept as they arrive; no
         * mapping between them happens here.
         */
        private String typeid;
        private String yxtype;
        private String wt_type;
        /**
         * Primitive int, so a missing value reads as 0 and cannot be told apart from an explicit
         * 0; is_feed and isNewest below are strings instead, so they compare with equals rather
         * than ==.
         */
        private int isSubmitInfo;
        private String is_feed;
        private String isNewest;
        private String auditsby;
        /**
         * auditsby, auditreason and auditexplain are plain strings set one by one; none is filled
         * from another.
         */
        private String auditreason;
        private String auditexplain;
        private String addtime;
        private String source;
        /**
         * area sits beside minarea and maxarea as three separate strings; nothing checks that
         * minarea does not exceed maxarea or that area falls between them.
         */
        private String area;
        private String minarea;
        private String maxarea;
        /**
         * price and priceUnit are stored apart, so showing a price means reading both; neither is
         * parsed here.
         */
        private String price;
        private String priceUnit;
        /**
         * yxarea and yxareaName are two independent strings; setting one does not update the
         * other.
         */
        private String yxarea;
        private String yxareaName;
        private String yjrz; // 预计入驻
        private String istdz; // 是否是投资者
        private String tdxz; // 土地性质
        private String jyyt; // 经营业态
        private String enterpriseName;
        private String enterpriseType;
        private String enterpriseTypeName;
        private String content;
        private String address;
        /**
         * Belongs to the record itself and is distinct from the idnumber held inside each
         * LinkManListEntity.
         */
        private String idnumber;
        /**
         * An int, while tenCounts below is a string, so the two counts need different handling:
         * dkCounts can be used directly, while tenCounts must be parsed and may be null.
         */
        private int dkCounts; // 带看数
        private String tenCounts; // 标书数
        /**
         * Primitive like isSubmitInfo, so 0 is both the default and a real stored value;
         * commissionrate is a separate string and is not tied to this flag.
         */
        private int iscommission;
        /**
         * Kept as a string, so an absent id shows as null rather than as a default value.
         */
        private String appointId;
        private String commissionrate;
        private String wtopauth;
        /**
         * wtState, projectstate, isAgree, isdefer and isComplete are independent strings; nothing
         * here enforces any combination of them.
         */
        private String wtState;
        private String projectstate;
        private String isAgree;
        private String isdefer;
        private String isComplete;
        /**
         * Null until set, and getPicList returns the same list, so changes made through it show in
         * this record.
         */
        private List<PicListEntity> picList;
        /**
         * Follows the same reference rules as picList.
         */
        private List<LinkManListEntity> linkManList;

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getYxtype() {
            return yxtype;
        }

        public void setYxtype(String yxtype) {
            this.yxtype = yxtype;
        }

        public String getWt_type() {
            return wt_type;
        }

        public void setWt_type(String wt_type) {
            this.wt_type = wt_type;
        }

        public int getIsSubmitInfo() {
            return isSubmitInfo;
        }

        public void setIsSubmitInfo(int isSubmitInfo) {
            this.isSubmitInfo = isSubmitInfo;
        }

        public String getIs_feed() {
            return is_feed;
        }

        public void setIs_feed(String is_feed) {
            this.is_feed = is_feed;
        }

        public String getIsNewest() {
            return isNewest;
        }

        public void setIsNewest(String isNewest) {
            this.isNewest = isNewest;
        }

        public String getAuditsby() {
            return auditsby;
        }

        public void setAuditsby(String auditsby) {
            this.auditsby = auditsby;
        }

        public String getAuditreason() {
            return auditreason;
        }

        public void setAuditreason(String auditreason) {
            this.auditreason = auditreason;
        }

        public String getAuditexplain() {
            return auditexplain;
        }

        public void setAuditexplain(String auditexplain) {
            this.auditexplain = auditexplain;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getMinarea() {
            return minarea;
        }

        public void setMinarea(String minarea) {
            this.minarea = minarea;
        }

        public String getMaxarea() {
            return maxarea;
        }

        public void setMaxarea(String maxarea) {
            this.maxarea = maxarea;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getYxarea() {
            return yxarea;
        }

        public void setYxarea(String yxarea) {
            this.yxarea = yxarea;
        }

        public String getYxareaName() {
            return yxareaName;
        }

        public void setYxareaName(String yxareaName) {
            this.yxareaName = yxareaName;
        }

        public String getYjrz() {
            return yjrz;
        }

        public void setYjrz(String yjrz) {
            this.yjrz = yjrz;
        }

        public String getIstdz() {
            return istdz;
        }

        public void setIstdz(String istdz) {
            this.istdz = istdz;
        }

        public String getTdxz() {
            return tdxz;
        }

        public void setTdxz(String tdxz) {
            this.tdxz = tdxz;
        }

        public String getJyyt() {
            return jyyt;
        }

        public void setJyyt(String jyyt) {
            this.jyyt = jyyt;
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

        public String getEnterpriseTypeName() {
            return enterpriseTypeName;
        }

        public void setEnterpriseTypeName(String enterpriseTypeName) {
            this.enterpriseTypeName = enterpriseTypeName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public int getDkCounts() {
            return dkCounts;
        }

        public void setDkCounts(int dkCounts) {
            this.dkCounts = dkCounts;
        }

        public String getTenCounts() {
            return tenCounts;
        }

        public void setTenCounts(String tenCounts) {
            this.tenCounts = tenCounts;
        }

        public int getIscommission() {
            return iscommission;
        }

        public void setIscommission(int iscommission) {
            this.iscommission = iscommission;
        }

        public String getAppointId() {
            return appointId;
        }

        public void setAppointId(String appointId) {
            this.appointId = appointId;
        }

        public String getCommissionrate() {
            return commissionrate;
        }

        public void setCommissionrate(String commissionrate) {
            this.commissionrate = commissionrate;
        }

        public String getWtopauth() {
            return wtopauth;
        }

        public void setWtopauth(String wtopauth) {
            this.wtopauth = wtopauth;
        }

        public String getWtState() {
            return wtState;
        }

        public void setWtState(String wtState) {
            this.wtState = wtState;
        }

        public String getProjectstate() {
            return projectstate;
        }

        public void setProjectstate(String projectstate) {
            this.projectstate = projectstate;
        }

        public String getIsAgree() {
            return isAgree;
        }

        public void setIsAgree(String isAgree) {
            this.isAgree = isAgree;
        }

        public String getIsdefer() {
            return isdefer;
        }

        public void setIsdefer(String isdefer) {
            this.isdefer = isdefer;
        }

        public String getIsComplete() {
            return isComplete;
        }

        public void setIsComplete(String isComplete) {
            this.isComplete = isComplete;
        }

        public List<PicListEntity> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListEntity> picList) {
            this.picList = picList;
        }

        public List<LinkManListEntity> getLinkManList() {
            return linkManList;
        }

        public void setLinkManList(List<LinkManListEntity> linkManList) {
            this.linkManList = linkManList;
        }

        /**
         * Each picture pairs imgurl with two separate status strings, status and pzstatus; neither
         * is checked or derived here.
         */
        public static class PicListEntity implements Serializable {
            private String imgurl;
            private String status;
            private String pzstatus;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPzstatus() {
                return pzstatus;
            }

            public void setPzstatus(String pzstatus) {
                this.pzstatus = pzstatus;
            }
        }

        public static class LinkManListEntity implements Serializable {
            /**
             * The only public field in these types, with no getter or setter; it defaults to false
             * and is read and written directly, so code that copies only through accessors leaves
             * it behind.
             */
            public boolean isNew;
            private String truename;
            private String phone;
            /**
             * Kept per contact, apart from the record-level idnumber and address above.
             */
            private String idnumber;
            private String address;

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

            public String getIdnumber() {
                return idnumber;
            }

            public void setIdnumber(String idnumber) {
                this.idnumber = idnumber;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
