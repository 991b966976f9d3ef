/*
 * Response for creating a charge, carrying two payment payloads: WxInfo, with a trade number and a
 * Wxparam block of six fields, and AliInfo, with an aliData string and its own trade number.
 * Nothing here ties the two together, so either may be null, and callers check which one is
 * present before using it. Every nested value is a string, timestamp included, and none is parsed
 * or checked here.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;

/**
 * 充值下单结果 (微信 / 支付宝支付参数)
 */
public class PaymentNewResult extends BaseResult {
    private WxInfo wxInfo;
    private AliInfo aliInfo;

    public WxInfo getWxInfo() {
        return wxInfo;
    }

    public void setWxInfo(WxInfo wxInfo) {
        this.wxInfo = wxInfo;
    }

    public AliInfo getAliInfo() {
        return aliInfo;
    }

    public void setAliInfo(AliInfo aliInfo) {
        this.aliInfo = aliInfo;
    }

    /**
     * Groups out_trade_no with the Wxparam block; both are null until set.
     */
    public static class WxInfo implements Serializable {
        private String out_trade_no;
        private Wxparam wxparam;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public Wxparam getWxparam() {
            return wxparam;
        }

        public void setWxparam(Wxparam wxparam) {
            this.wxparam = wxparam;
        }

        /**
         * Six string fields set independently. Nothing here checks that all of them are present,
         * so a caller must confirm none is null before use.
         */
        public static class Wxparam implements Serializable {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Kept as text rather than a number, so no conversion happens here.
             */
            private String timestamp;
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

    /**
     * aliData is a single opaque string. The out_trade_no here is separate from the one in WxInfo.
     */
    public static class AliInfo implements Serializable {
        private String aliData;
        private String out_trade_no;

        public String getAliData() {
            return aliData;
        }

        public void setAliData(String aliData) {
            this.aliData = aliData;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
