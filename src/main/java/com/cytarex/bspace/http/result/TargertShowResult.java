/*
 * Holds a performance target, the amount finished, a ranking and a show flag, each as a String
 * with a plain getter and setter.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * 业绩目标
 */

public class TargertShowResult extends BaseResult {

    private String target;
    private String finish;
    private String ranking;
    /**
     * A string flag that is null when unset, so compare it with equals against the expected text
     * rather than calling a method on it.
     */
    private String ifshow;

    public String getIfshow() {
        return ifshow;
    }

    public void setIfshow(String ifshow) {
        this.ifshow = ifshow;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

}
