/*
 * Carries a bean ledger: a total String and a list of MySpaceBeansResultList rows, each telling
 * when, for what, in which direction and how many.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 空间豆明细列表
 */
public class MySpaceBeansResult extends BaseResult {
    /**
     * total is text, not a number, so sums or comparisons need parsing first; it is stored apart
     * from list and not derived from it.
     */
    private String total;
    private ArrayList<MySpaceBeansResultList> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<MySpaceBeansResultList> getList() {
        return list;
    }

    public void setList(ArrayList<MySpaceBeansResultList> list) {
        this.list = list;
    }

    /**
     * One record of the beans list (same rows as SpaceBeanResult.BodyBean from the same endpoint).
     */
    public static class MySpaceBeansResultList implements Serializable {
        private String addtime; //时间
        private String term;    //获得或使用的事项
        /**
         * Direction lives only here, while number carries the amount: a row with status "1" and
         * number "5" reads as 5 gained, and the same number with status "2" reads as 5 used.
         */
        private String status;  //1 获得, 其余为使用
        private String number;  //空间豆数

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
