/*
 * Carries the parameters for the paged package-list query: API name, version 1.1, ecode and
 * session flags defaulting to true, package source and status filters, page size and current page,
 * and a cookies string. Each value is exposed through an unchecked getter and setter pair.
 */
package com.milavan.wireless.mtop.business.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 包裹列表查询
 */
public class MtopCnwirelessPackageServiceQueryPackageListRequest implements
		IMTOPDataObject {
	
	/**
	 * API名字
	 */
	private String API_NAME = "mtop.cnwireless.PackageService.queryPackageList";
	
	/**
	 * VERSION 版本号
	 */
	private String VERSION = "1.1";
	
	/**
	 * 是否需要ECODE
	 */
	private boolean NEED_ECODE = true;
	
	/**
	 * 是否需要session
	 */
	private boolean NEED_SESSION = true;
	
	
	/**
	 * 包裹来源
	 */
	private String pkgSource = null;
	/**
	 * 包裹状态
	 */
	private String status = null;
	/**
	 * 每页的条数
	 */
	private long pageSize = 0;
	/**
	 * 当前页
	 */
	private long currentPage = 0;
	/**
	 * 包裹列表更新的时间
	 */
	private String cookies = null;
	
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getPkgSource() {
		return pkgSource;
	}

	public void setPkgSource(String pkgSource) {
		this.pkgSource = pkgSource;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Current page and page size begin at 0 and are stored as given, with no lower bound.
	 */
	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Per its field comment, this string holds the time the package list was updated. It starts
	 * null and is passed through as-is.
	 */
	public String getCookies() {
		return cookies;
	}

	public void setCookies(String cookies) {
		this.cookies = cookies;
	}
	
	
	
	
	
	
}
