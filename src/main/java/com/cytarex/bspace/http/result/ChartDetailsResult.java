/*
 * Holds a sales statistics breakdown: a total and an average score, a per-user list of scores, and
 * follow-up counts for four grades. Every number travels as a String, so any sum, comparison or
 * chart built from these values needs parsing first. Nothing here checks a value or derives one
 * value from another.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 销售统计明细
 */
public class ChartDetailsResult extends BaseResult {
    /**
     * score_all and score_avg are stored independently. Nothing recomputes the average from the
     * total or from userdetail, so the three agree only if the values were supplied that way.
     */
    private String score_all; // 总数
    private String score_avg; // 平均数
    private List<UserdetailEntity> userdetail;
    private FollowdetailEntity followdetail;

    public String getScore_all() {
        return score_all;
    }

    public void setScore_all(String score_all) {
        this.score_all = score_all;
    }

    public String getScore_avg() {
        return score_avg;
    }

    public void setScore_avg(String score_avg) {
        this.score_avg = score_avg;
    }

    public List<UserdetailEntity> getUserdetail() {
        return userdetail;
    }

    public void setUserdetail(List<UserdetailEntity> userdetail) {
        this.userdetail = userdetail;
    }

    public FollowdetailEntity getFollowdetail() {
        return followdetail;
    }

    public void setFollowdetail(FollowdetailEntity followdetail) {
        this.followdetail = followdetail;
    }

    /**
     * One user's row. userscore is text, so sorting rows by it as strings would place "100" before
     * "20"; parsing the scores first gives numeric order.
     */
    public static class UserdetailEntity implements Serializable {
        private String userid;
        private String username;
        private String userface;
        private String userscore;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserface() {
            return userface;
        }

        public void setUserface(String userface) {
            this.userface = userface;
        }

        public String getUserscore() {
            return userscore;
        }

        public void setUserscore(String userscore) {
            this.userscore = userscore;
        }
    }

    /**
     * The four grade values are separate String fields rather than a map, so adding a grade means
     * adding a field together with its getter and setter.
     */
    public static class FollowdetailEntity implements Serializable {
        private String a; // A级
        private String b; // B级
        private String c; // C级
        private String d; // D级

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }
    }
}
