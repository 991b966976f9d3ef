/*
 * Holds one reply listing top-up records. count and allmoney are server totals sent as text, and
 * rechargelist holds the entries with amount, payment method and time. The JSON parser fills all
 * of them through setters.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 充值记录
 */
public class WyRechargeListResult extends BaseResult {
    private String count;
    /**
     * The total amount as the server formats it; no arithmetic happens here, so any rounding is
     * the server's.
     */
    private String allmoney;
    private List<RechargelistEntity> rechargelist;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    public List<RechargelistEntity> getRechargelist() {
        return rechargelist;
    }

    public void setRechargelist(List<RechargelistEntity> rechargelist) {
        this.rechargelist = rechargelist;
    }

    public static class RechargelistEntity implements Serializable {
        private String money; //金额
        private String paytype; //支付方式
        private String addtime; //时间

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
