/*
 * Wraps a single Mytbstatus object holding three int values, exposed through getBody and setBody.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class MytbstatusResult extends BaseResult {

	private Mytbstatus body;

	



	/**
	 * All three ints default to 0, so an unset value cannot be told from a stored 0; getBody
	 * itself returns null until setBody is called.
	 */
	public static class Mytbstatus {
		private int iftb;
		private int ifruwei;
		private int alltbnum;
		public int getIftb() {
			return iftb;
		}
		public void setIftb(int iftb) {
			this.iftb = iftb;
		}
		public int getIfruwei() {
			return ifruwei;
		}
		public void setIfruwei(int ifruwei) {
			this.ifruwei = ifruwei;
		}
		public int getAlltbnum() {
			return alltbnum;
		}
		public void setAlltbnum(int alltbnum) {
			this.alltbnum = alltbnum;
		}
		
	}

	public Mytbstatus getBody() {
		return body;
	}

	public void setBody(Mytbstatus body) {
		this.body = body;
	}

}
