/*
 * Adds one boolean flag to BaseResult; as a primitive it reads false until setIfcancmt(true) is
 * called.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class RatingCheckResult extends BaseResult {

	private boolean ifcancmt;

	public boolean isIfcancmt() {
		return ifcancmt;
	}

	public void setIfcancmt(boolean ifcancmt) {
		this.ifcancmt = ifcancmt;
	}
	
	
}
