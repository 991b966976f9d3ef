/*
 * Carries a public list of strings as body, null until assigned.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.util.List;

public class NearbyResult extends BaseResult {

	public List<String> body;
}
