/*
 * Holds the inputs for the trade-tag-add call: endpoint name, version "1.0", no ecode but a
 * session required, plus itemId, tagId, pid and clk1. The accessors store and return values
 * without checks, and both numeric ids default to 0. QueryGGAdsTabInfoApi.addTradeTag is the shown
 * caller that fills this object.
 */
package com.milavan.wireless.recommend.remote;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAlimamaInsaTradeTagAddRequest implements IMTOPDataObject {
	// 被调用的API名称
	private String API_NAME = "mtop.alimama.insa.trade.tag.add";
	// 被调用的API版本
	private String VERSION = "1.0";
	// 该API请求是否需要ecode
	private boolean NEED_ECODE = false;
	// 该API请求是否需要session
	private boolean NEED_SESSION = true;

	/**
	 * 商品ID
	 */
	private long itemId = 0L;

	/**
	 * Stays null on the addTradeTag path, which sets itemId, tagId and pid but never calls
	 * setClk1.
	 */
	private String clk1 = null;

	/**
	 * 标签ID
	 */
	private long tagId = 0L;

	private String pid = null;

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

	/**
	 * Returns true by default, unlike the other request classes in this package, which default to
	 * false.
	 */
	public boolean isNEED_SESSION() {
	    return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
	    this.NEED_SESSION = NEED_SESSION;
	}

	public long getItemId() {
	    return this.itemId;
	}

	public void setItemId(long itemId) {
	    this.itemId = itemId;
	}

	public String getClk1() {
	    return this.clk1;
	}

	public void setClk1(String clk1) {
	    this.clk1 = clk1;
	}

	public long getTagId() {
	    return this.tagId;
	}

	public void setTagId(long tagId) {
	    this.tagId = tagId;
	}

	public String getPid() {
	    return this.pid;
	}

	public void setPid(String pid) {
	    this.pid = pid;
	}

}
