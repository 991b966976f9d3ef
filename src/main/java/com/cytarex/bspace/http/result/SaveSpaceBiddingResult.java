/*
 * Extends BaseResult with one string, needcoin, which stays null until setNeedcoin is called.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class SaveSpaceBiddingResult extends BaseResult{
	/**
	 * 要多少孔豆
	 */
	private String needcoin;

	public String getNeedcoin() {
		return needcoin;
	}

	public void setNeedcoin(String needcoin) {
		this.needcoin = needcoin;
	}

}
