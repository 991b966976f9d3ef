/*
 * Holds a page of feedback records in public fields with no accessors, so callers read and assign
 * them directly.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;

public class DownFeedBackResult extends BaseResult {
	/**
	 * This starts as an empty list, so it is not null unless a caller assigns null to this public
	 * field.
	 */
	public ArrayList<DownFeedBack> body =new ArrayList<DownFeedBack>();
	public int page;
	public int pagesize;
	public int pages;
	public int count;
	public static class DownFeedBack implements Serializable{
		//fdtype	用户类型（1-客户	2-业主	3-专员）
		public String  fdtype;
		//reason用户反馈的内容
		public String  reason;
		//addtime添加时间
		public String  addtime;
		//remark客服备注
		public String  remark;
	}
}
