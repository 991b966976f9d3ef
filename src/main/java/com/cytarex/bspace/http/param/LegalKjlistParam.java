/*
 * Holds a page number and a legalid string, and both setters return this, so new
 * LegalKjlistParam().setPage(1).setLegalid(id) builds it in one chain.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class LegalKjlistParam extends BaseParam {

	private int page;
	private String legalid;

	public int getPage() {
		return page;
	}

	public LegalKjlistParam setPage(int page) {
		this.page = page;
		return this;
	}

	public String getLegalid() {
		return legalid;
	}

	public LegalKjlistParam setLegalid(String legalid) {
		this.legalid = legalid;
		return this;
	}
}
