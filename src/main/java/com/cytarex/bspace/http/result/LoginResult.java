/*
 * Holds the result of a login call as flags, identifiers and a token on top of BaseResult, with
 * plain accessors and no logic. Flags are split between int fields and String fields, so each must
 * be read with its own type. setIsvip and setNeedChange return the instance so calls can be
 * chained; the other setters return nothing.
 */
package com.cytarex.bspace.http.result;

import com.cytarex.bspace.base.BaseResult;

public class LoginResult extends BaseResult {
	/**
	 * Fixes the version number that Java serialization checks when reading an instance back; it
	 * only has an effect if LoginResult is serializable through BaseResult.
	 */
	private static final long serialVersionUID = 2131L;

	public int getIsZnry() {
		return isZnry;
	}

	public void setIsZnry(int isZnry) {
		this.isZnry = isZnry;
	}

	/**
	 * 是否企业内软账号 1->是 0->否
	 */
	private int isZnry;

	/**
	 * A flag kept as text, unlike the int flags around it, so compare it with equals on the string
	 * rather than with an int test.
	 */
	private String popwindow; // 1->有 0->无

	/**
	 * 是否有厂房相关权限 1->是 0->否
	 */
	private int ifauth;

	private String tags;

	public String getPopwindow() {
		return popwindow;
	}

	public void setPopwindow(String popwindow) {
		this.popwindow = popwindow;
	}

	/**
	 * 是否登录企业官帐号
	 * 1：正式账号 0:企业测试官帐号
	 */
	private int isofficial;

	/**
	 * 是否确认修改密码过
	 * 1:已修改 0:未修改
	 */
	private int modifypwd;

	private String downurl; //软件下载地址
	private String dutyid; //岗位编号
	private String uid; //id
	private String openposition; //母卡启用区域
	/**
	 * An int, so an absent value reads as 0 and cannot be told apart from an explicit 0; the other
	 * int flags here behave the same way.
	 */
	private int state; //是否经济人(1是0否)
	private String token; //token
	private String isvip; //是否包含黑卡服务
	/**
	 * Also text; nothing here converts it to a boolean, so callers must compare the exact string
	 * they receive.
	 */
	private String needChange; //是否需要强制修改密码

	/**
	 * 母卡启用区域
	 *
	 * @return
	 */
	public String getOpenposition() {
		return openposition;
	}

	public void setOpenposition(String openposition) {
		this.openposition = openposition;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public String getDutyid() {
		return dutyid;
	}

	public void setDutyid(String dutyid) {
		this.dutyid = dutyid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIsofficial() {
		return isofficial;
	}

	public void setIsofficial(int isofficial) {
		this.isofficial = isofficial;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIfauth() {
		return ifauth;
	}

	public void setIfauth(int ifauth) {
		this.ifauth = ifauth;
	}

	public int getModifypwd() {
		return modifypwd;
	}

	public void setModifypwd(int modifypwd) {
		this.modifypwd = modifypwd;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIsvip() {
		return isvip;
	}

	/**
	 * Returns this, so calls can be chained, as in new LoginResult().setIsvip(v).setNeedChange(w).
	 */
	public LoginResult setIsvip(String isvip) {
		this.isvip = isvip;
		return this;
	}

	public String getNeedChange() {
		return needChange;
	}

	public LoginResult setNeedChange(String needChange) {
		this.needChange = needChange;
		return this;
	}
}
