/*
 * Carries complaint-entry data: a complaint URL, a static-page URL with a flag choosing it,
 * whether to show the entry, and a status code. Some fields are public and also have accessors, so
 * they can be read or set either way.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryLogisticComplaintResponseData implements IMTOPDataObject {
	
	private String complaintUrl;
	
	public String complaintStaticUrl;
	
	public boolean enterStaticPage;
	
	/**
	 * Defaults to false, so getShowComplaintEnter returns false rather than null until a value is
	 * set; the setter accepts null.
	 */
	private Boolean showComplaintEnter = false;
	
	private int complaintStatus; // -5无权限，1有权限无有效投诉，2有权限有有效投诉
	
	public String getComplaintUrl() {
		return complaintUrl;
	}
	
	public void setComplaintUrl(String complaintUrl) {
		this.complaintUrl = complaintUrl;
	}
	
	public Boolean getShowComplaintEnter() {
		return showComplaintEnter;
	}
	
	public void setShowComplaintEnter(Boolean showComplaintEnter) {
		this.showComplaintEnter = showComplaintEnter;
	}
	
	public int getComplaintStatus() {
		return complaintStatus;
	}
	
	public void setComplaintStatus(int complaintStatus) {
		this.complaintStatus = complaintStatus;
	}

	public boolean isEnterStaticPage() {
		return enterStaticPage;
	}

	public void setEnterStaticPage(boolean enterStaticPage) {
		this.enterStaticPage = enterStaticPage;
	}

	public String getComplaintStaticUrl() {
		return complaintStaticUrl;
	}

	public void setComplaintStaticUrl(String complaintStaticUrl) {
		this.complaintStaticUrl = complaintStaticUrl;
	}
}
