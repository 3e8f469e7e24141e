/*
 * Describes one import source: login and reload URLs, a domain, a login name, a type, an icon and
 * a title, four state flags and cookie-key settings. Every field is private and reached through a
 * plain getter and setter that store and return the value as given, with no checks and no copies.
 */
package com.milavan.wireless.mtop.business.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImportPackageItem implements IMTOPDataObject {
	
	private String loginUrl;
	
	private String loginSuccessUrl;
	
	private String domain;
	
	private String loginName;
	
	private String importType;
	
	private String importIcon;
	
	private String importTitle;
	
	/**
	 * The four state flags are boxed Booleans, so each starts null, and a caller that tests one
	 * with if (getX()) throws NullPointerException until it has been set.
	 */
	private Boolean hasLogined;
	
	private Boolean inLoginOutStatus;
	
	private Boolean openService;
	
	private Boolean needReload;
	
	private String reloadUrl; 
	
	/**
	 * needCookieKeys is held as one String, unlike loginSuccessUrlList, which is a List of
	 * Strings.
	 */
	private String needCookieKeys;
	
	// 获取特定url的cookie所用的key
	private String cookieUrlKey;
	
	// 登录成功后的跳转页面列表
	private List<String> loginSuccessUrlList;

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	/**
	 * The single loginSuccessUrl and the loginSuccessUrlList are separate fields; setting one does
	 * not change the other.
	 */
	public String getLoginSuccessUrl() {
		return loginSuccessUrl;
	}

	public void setLoginSuccessUrl(String loginSuccessUrl) {
		this.loginSuccessUrl = loginSuccessUrl;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getImportType() {
		return importType;
	}

	public void setImportType(String importType) {
		this.importType = importType;
	}

	public String getImportIcon() {
		return importIcon;
	}

	public void setImportIcon(String importIcon) {
		this.importIcon = importIcon;
	}

	public String getImportTitle() {
		return importTitle;
	}

	public void setImportTitle(String importTitle) {
		this.importTitle = importTitle;
	}

	public Boolean getHasLogined() {
		return hasLogined;
	}

	public void setHasLogined(Boolean hasLogined) {
		this.hasLogined = hasLogined;
	}

	public Boolean getInLoginOutStatus() {
		return inLoginOutStatus;
	}

	public void setInLoginOutStatus(Boolean inLoginOutStatus) {
		this.inLoginOutStatus = inLoginOutStatus;
	}

	public Boolean getOpenService() {
		return openService;
	}

	public void setOpenService(Boolean openService) {
		this.openService = openService;
	}

	public Boolean getNeedReload() {
		return needReload;
	}

	public void setNeedReload(Boolean needReload) {
		this.needReload = needReload;
	}

	public String getReloadUrl() {
		return reloadUrl;
	}

	public void setReloadUrl(String reloadUrl) {
		this.reloadUrl = reloadUrl;
	}

	public String getNeedCookieKeys() {
		return needCookieKeys;
	}

	public void setNeedCookieKeys(String needCookieKeys) {
		this.needCookieKeys = needCookieKeys;
	}

	public String getCookieUrlKey() {
		return cookieUrlKey;
	}

	public void setCookieUrlKey(String cookieUrlKey) {
		this.cookieUrlKey = cookieUrlKey;
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this item's state.
	 */
	public List<String> getLoginSuccessUrlList() {
		return loginSuccessUrlList;
	}

	/**
	 * Keeps the given list reference as is; passing null clears the list.
	 */
	public void setLoginSuccessUrlList(List<String> loginSuccessUrlList) {
		this.loginSuccessUrlList = loginSuccessUrlList;
	}
	
}
