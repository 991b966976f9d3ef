/*
 * Carries a response whose body is a list of RoutefirstResult records, each holding five string
 * fields behind getters and setters. The outer class adds that list to what it inherits from
 * BaseResult and prints the list in toString.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteFirstResult extends BaseResult {

	/**
	 * Has no initializer, so it stays null until setBody runs; callers looping over getBody must
	 * handle that case.
	 */
	private ArrayList<RoutefirstResult> body;

	public ArrayList<RoutefirstResult> getBody() {
		return body;
	}

	public void setBody(ArrayList<RoutefirstResult> body) {
		this.body = body;
	}

	@Override
	public String toString() {
		// With one element the text reads like
		// RouteFirstResult{body=[...$RoutefirstResult@1b6d3586]}, because the nested class keeps
		// Object's toString.
		return "RouteFirstResult{" +
				"body=" + body +
				'}';
	}

	public static class RoutefirstResult implements Serializable {
		/**
		 * 上一级用户id
		 */
		private String uid;
		private String truename;

		/**
		 * 经纪人of id
		 */
		private String upbrokerid;
		/**
		 * 经纪人of 名字
		 */
		private String upbkname;
		/**
		 * 头像
		 */
		private String face;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getTruename() {
			return truename;
		}

		public void setTruename(String truename) {
			this.truename = truename;
		}

		public String getUpbrokerid() {
			return upbrokerid;
		}

		public void setUpbrokerid(String upbrokerid) {
			this.upbrokerid = upbrokerid;
		}

		public String getUpbkname() {
			return upbkname;
		}

		public void setUpbkname(String upbkname) {
			this.upbkname = upbkname;
		}

		public String getFace() {
			return face;
		}

		public void setFace(String face) {
			this.face = face;
		}
	}
}
