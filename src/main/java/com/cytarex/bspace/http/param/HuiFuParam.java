/*
 * Holds an fpid and a content string for a request, next to BaseParam's own fields, through plain
 * getters and setters.
 */
package com.cytarex.bspace.http.param;

import com.cytarex.bspace.base.BaseParam;

public class HuiFuParam extends BaseParam {
	private String fpid, content;

	public String getFpid() {
		return fpid;
	}

	public void setFpid(String fpid) {
		this.fpid = fpid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
