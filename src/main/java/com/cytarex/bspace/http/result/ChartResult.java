/*
 * Holds a chart reply that compares three values twice over, the top value, the average and the
 * current user's own: once as scores and once as speed entries. It also holds two avatar addresses
 * and a new-order flag. The fields are private, and each has a plain getter and setter with no
 * checks, so any field that is never set stays null. Scores and the flag are kept as text, so code
 * that compares or plots them must parse them first. The three speed entries reuse the entity type
 * nested in ChartDetailsResult.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 图表
 */

public class ChartResult extends BaseResult {
    private String max_face;//最高得分者头像地址
    private String my_face;//我的头像地址
    private String score_max;//最高得分
    private String score_avg;//平均得分
    private String score_my;//我的得分
    private ChartDetailsResult.FollowdetailEntity followinfo_max;//最高速度信息
    private ChartDetailsResult.FollowdetailEntity followinfo_avg;//平均速度信息
    private ChartDetailsResult.FollowdetailEntity followinfo_my;//我的速度信息
    /**
     * Kept as a text flag, not a boolean, so test it by its string value; when the reply leaves it
     * out it is null, not false.
     */
    private String wtlist_ifnew;//是否有最新的委托单

    public String getWtlist_ifnew() {
        return wtlist_ifnew;
    }

    public void setWtlist_ifnew(String wtlist_ifnew) {
        this.wtlist_ifnew = wtlist_ifnew;
    }

    public ChartDetailsResult.FollowdetailEntity getFollowinfo_max() {
        return followinfo_max;
    }

    public void setFollowinfo_max(ChartDetailsResult.FollowdetailEntity followinfo_max) {
        this.followinfo_max = followinfo_max;
    }

    public ChartDetailsResult.FollowdetailEntity getFollowinfo_avg() {
        return followinfo_avg;
    }

    public void setFollowinfo_avg(ChartDetailsResult.FollowdetailEntity followinfo_avg) {
        this.followinfo_avg = followinfo_avg;
    }

    public ChartDetailsResult.FollowdetailEntity getFollowinfo_my() {
        return followinfo_my;
    }

    public void setFollowinfo_my(ChartDetailsResult.FollowdetailEntity followinfo_my) {
        this.followinfo_my = followinfo_my;
    }

    public void setMax_face(String max_face) {
        this.max_face = max_face;
    }

    public void setMy_face(String my_face) {
        this.my_face = my_face;
    }

    public void setScore_max(String score_max) {
        this.score_max = score_max;
    }

    public void setScore_avg(String score_avg) {
        this.score_avg = score_avg;
    }

    public void setScore_my(String score_my) {
        this.score_my = score_my;
    }

    public String getMax_face() {
        return max_face;
    }

    public String getMy_face() {
        return my_face;
    }

    public String getScore_max() {
        return score_max;
    }

    public String getScore_avg() {
        return score_avg;
    }

    public String getScore_my() {
        return score_my;
    }
}
