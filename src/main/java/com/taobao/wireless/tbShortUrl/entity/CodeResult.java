/*
 * Plain holder for a parsed short-link result: a source link, a parse type and an item link, set
 * through the constructor or setters and printed by toString.
 */
package com.taobao.wireless.tbShortUrl.entity;

import com.pnf.dex2jar3;

public class CodeResult {

	// 原始链接
	private String srcUrl;
	// 解析类型
	private Integer parseType;
	// item链接
	private String itemUrl;

	public CodeResult() {
		super();
	}

	public CodeResult(String srcUrl, Integer parseType, String itemUrl) {
		super();
		this.srcUrl = srcUrl;
		this.parseType = parseType;
		this.itemUrl = itemUrl;
	}

	public String getSrcUrl() {
		return srcUrl;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	/**
	 * The type is a boxed Integer, so it is null until set, and unboxing it to int would then
	 * throw.
	 */
	public Integer getParseType() {
		return parseType;
	}

	public void setParseType(Integer parseType) {
		this.parseType = parseType;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	@Override
	public String toString() {
		dex2jar3.check(dex2jar3.isEnabled() ? 1 : 0);
		// Unset fields print as "null".
		return "CodeResult [srcUrl=" + srcUrl + ", parseType=" + parseType + ", itemUrl=" + itemUrl + "]";
	}
	
}
