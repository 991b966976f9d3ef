/*
 * Carries the payment data for an order as mapped from JSON through Gson's @SerializedName. The
 * keys wxData, aliData and out_trade_no fill the three outer fields, and the nested wxData object
 * becomes a WxDataBean whose fields carry the same key names. Every value is kept as a String,
 * timestamp included, and the accessors only read and write fields.
 */
package com.dordator.modelc.api.mine.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayInfo implements Serializable {


    /**
     * wxData is parsed into the nested bean, while aliData below stays one String, so callers read
     * fields from one and take the other whole.
     */
    @SerializedName("wxData")
    private WxDataBean wxData;
    @SerializedName("aliData")
    private String aliData;

    /**
     * The annotation alone binds the underscored key out_trade_no to this camel-case field; the
     * field can be renamed freely, but changing the annotation breaks the mapping.
     */
    @SerializedName("out_trade_no")
    private String outTradeNo;

    public WxDataBean getWxData() {
        return wxData;
    }

    public void setWxData(WxDataBean wxData) {
        this.wxData = wxData;
    }

    public String getAliData() {
        return aliData;
    }

    public void setAliData(String aliData) {
        this.aliData = aliData;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * Non-static inner class, so building one in code needs an enclosing PayInfo (payInfo.new
     * WxDataBean()), and Java serialization of it also writes that PayInfo.
     */
    public class WxDataBean implements Serializable {
        /**
         * appid
         */
        @SerializedName("appid")
        private String appid;
        /**
         * partnerid
         */
        @SerializedName("partnerid")
        private String partnerid;
        /**
         * prepayid
         */
        @SerializedName("prepayid")
        private String prepayid;
        /**
         * packageX
         */
        @SerializedName("package")
        private String packageX;
        /**
         * noncestr
         */
        @SerializedName("noncestr")
        private String noncestr;
        /**
         * timestamp
         */
        @SerializedName("timestamp")
        private String timestamp;
        /**
         * sign
         */
        @SerializedName("sign")
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

    }
}
