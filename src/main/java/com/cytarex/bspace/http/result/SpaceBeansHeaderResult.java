package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

/**
 * Header data for the space beans page: the user's face, name, rank and points.
 */
public class SpaceBeansHeaderResult extends BaseResult {
	/**	头像*/
	private String face;
	/**	名字*/
	private String truename;
	/**	空豆等级 */
	private String rank;
	/**	积分*/
	private String integral;
	/**	距离下一级别差*/
	private String differenceBeans;
	/**	规则字段*/
	private String ruleUrl;
	
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getDifferenceBeans() {
		return differenceBeans;
	}
	public void setDifferenceBeans(String differenceBeans) {
		this.differenceBeans = differenceBeans;
	}
	public String getRuleUrl() {
		return ruleUrl;
	}
	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}
}
