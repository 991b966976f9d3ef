/*
 * Carries a list of Creditkjs entries for one request, each pairing a kjid with commission and
 * commission_price strings.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MykjcreditParam extends BaseParam {
	/**
	 * 订阅房源的id
	 */
	private List<Creditkjs> creditkjs = new ArrayList<>();

	public List<Creditkjs> getCreditkjs() {
		return creditkjs;
	}

	/**
	 * Stores the given list reference without copying it, so later changes to the caller's list
	 * show here; passing null replaces the empty default list.
	 */
	public MykjcreditParam setCreditkjs(List<Creditkjs> creditkjs) {
		this.creditkjs = creditkjs;
		return this;
	}

	/**
	 * Entries implement Serializable, so they can go wherever Java serialization is used.
	 */
	public static class Creditkjs implements Serializable {
		/**
		 * 房源
		 */
		private String kjid;
		/**
		 * 委托佣金
		 */
		private String commission;
		/**
		 * 佣金数值
		 */
		private String commission_price;

		public String getKjid() {
			return kjid;
		}

		public void setKjid(String kjid) {
			this.kjid = kjid;
		}

		public String getCommission() {
			return commission;
		}

		public void setCommission(String commission) {
			this.commission = commission;
		}

		public String getCommission_price() {
			return commission_price;
		}

		public void setCommission_price(String commission_price) {
			this.commission_price = commission_price;
		}
	}
}
