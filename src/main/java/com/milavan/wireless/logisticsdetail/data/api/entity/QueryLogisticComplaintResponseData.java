package com.milavan.wireless.logisticsdetail.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryLogisticComplaintResponseData implements IMTOPDataObject
{
	/**
	 * complaintUrl and complaintStatus are private and reached only through the accessors.
	 * enterStaticPage and complaintStaticUrl are public and also have accessors.
	 */
	private String complaintUrl;// 投诉地址
	/**
	 * This is a primitive int, so an unset status reads as 0, which is the "can complain" state.
	 */
	private int complaintStatus;// 状态，0可投诉，1已投诉，2已回复
	/**
	 * This is a boxed Boolean that starts as false, but the setter accepts null. Unboxing a null
	 * here would throw.
	 */
	private Boolean showComplaintEnter = false;// 是否显示点击投诉入口
	public boolean enterStaticPage;//是否进入静态页面
	public String complaintStaticUrl;//在线投诉H5页面的链接

	/**
	 * @return the url
	 */
	public String getComplaintUrl() {
		return complaintUrl;
	}

	/**
	 * @param url the url to set
	 */
	public void setComplaintUrl(String url) {
		this.complaintUrl = url;
	}


	/**
	 * @return the showComplaintEnter
	 */
	public Boolean getShowComplaintEnter() {
		return showComplaintEnter;
	}

	/**
	 * @param showComplaintEnter the showComplaintEnter to set
	 */
	public void setShowComplaintEnter(Boolean showComplaintEnter) {
		this.showComplaintEnter = showComplaintEnter;
	}

	/**
	 * @return the complaintStatus
	 */
	public int getComplaintStatus() {
		return complaintStatus;
	}

	/**
	 * @param complaintStatus the complaintStatus to set
	 */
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
