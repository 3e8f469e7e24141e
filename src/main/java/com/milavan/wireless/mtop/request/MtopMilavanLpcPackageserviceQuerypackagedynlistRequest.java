/*
 * Request holder for a paged MTOP query. The API name, version and the two true flags sit beside
 * six query parameters, and every field is private behind a getter and setter. Strings default to
 * null, the page numbers to 0 and needTemporality to false. A caller sets the fields it needs
 * before handing the object on.
 */
package com.milavan.wireless.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopMilavanLpcPackageserviceQuerypackagedynlistRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.milavan.lpc.packageservice.querypackagedynlist";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * Several package ids travel in this one string, not in a list, so any joining of them is left
	 * to the caller.
	 */
	private String packageIdList = null;

	public String getPackageIdList() {
		return packageIdList;
	}

	public void setPackageIdList(String packageIdList) {
		this.packageIdList = packageIdList;
	}

	private String appName = null;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * needDynInfo is a string, while needTemporality is a boolean, so the two switches take
	 * different kinds of value.
	 */
	private String needDynInfo = null;

	public String getNeedDynInfo() {
		return needDynInfo;
	}

	public void setNeedDynInfo(String needDynInfo) {
		this.needDynInfo = needDynInfo;
	}

	/**
	 * pageSize and currentPage both stay 0 unless the caller sets them. Paging is driven only by
	 * these two longs.
	 */
	private long pageSize = 0;

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	private boolean needTemporality = false;

	public boolean isNeedTemporality() {
		return needTemporality;
	}

	public void setNeedTemporality(boolean needTemporality) {
		this.needTemporality = needTemporality;
	}

	private long currentPage = 0;

	public long getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(long currentPage) {
		this.currentPage = currentPage;
	}
}
