/*
 * Wraps a list of SelectSpace entries in body, each naming a space id, a discount-condition text,
 * a principal uid and an intent id, all strings. setBody stores the given list reference, so later
 * changes to the caller's list show through getBody.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

import java.util.ArrayList;

/**
 * 选择空间参与竞标
 * 
 */
public class SelectSpaceToBidParam extends BaseParam {

	/**
	 * Null until setBody is called; there is no empty default.
	 */
	private ArrayList<SelectSpace> body;

	public ArrayList<SelectSpace> getBody() {
		return body;
	}

	public void setBody(ArrayList<SelectSpace> body) {
		this.body = body;
	}

	/**
	 * 封装list数据，和后台约定，对应list数据key
	 *
	 */
	public static class SelectSpace {
		
		private String kjid;
		private String yhtj;// 优惠条件
		private String uid;// 委托人uid
		private String tzyxid;// 委托意向ＩＤ

		public String getKjid() {
			return kjid;
		}

		public void setKjid(String kjid) {
			this.kjid = kjid;
		}

		public String getYhtj() {
			return yhtj;
		}

		public void setYhtj(String yhtj) {
			this.yhtj = yhtj;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getTzyxid() {
			return tzyxid;
		}

		public void setTzyxid(String tzyxid) {
			this.tzyxid = tzyxid;
		}

	}

	@Override
	public boolean equals(Object o) {
		return false;
	}
}
