/*
 * Holds two groups of fields. The first is face, truename, rank, integral, differenceBeans and
 * ruleUrl; the second is level, count, nextpoints, a LevelResult and a list of
 * MySpaceBeansResult's nested MySpaceBeansResultList records. Every field is private, reached
 * through plain getters and setters, and starts null.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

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

	/**	等级（空豆页头部）*/
	private String level;
	/**	空豆数*/
	private String count;
	/**	距离下一级别差*/
	private String nextpoints;
	/**	称号和说明链接*/
	private LevelResult result;
	/**	空豆记录*/
	private ArrayList<MySpaceBeansResult.MySpaceBeansResultList> list;

	/**
	 * The second group is declared after the first group's accessors and is set on its own;
	 * nothing here requires either group, or both, to be filled.
	 */
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getNextpoints() {
		return nextpoints;
	}
	public void setNextpoints(String nextpoints) {
		this.nextpoints = nextpoints;
	}
	public LevelResult getResult() {
		return result;
	}
	public void setResult(LevelResult result) {
		this.result = result;
	}
	/**
	 * Returns the stored reference, which is null until setList runs, so callers must tell null
	 * apart from an empty list.
	 */
	public ArrayList<MySpaceBeansResult.MySpaceBeansResultList> getList() {
		return list;
	}
	public void setList(ArrayList<MySpaceBeansResult.MySpaceBeansResultList> list) {
		this.list = list;
	}

	/**
	 * Nested holder for title and infourl, reached through getResult; both strings are null until
	 * set, and result itself is null until setResult runs.
	 */
	public static class LevelResult implements Serializable {
		private String title;
		private String infourl;

		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getInfourl() {
			return infourl;
		}
		public void setInfourl(String infourl) {
			this.infourl = infourl;
		}
	}
}
