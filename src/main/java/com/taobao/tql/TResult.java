/*
 * Holds the outcome of a command: a TQLErrorCode value, a description and the response JSON, all
 * fixed at construction. It also holds a backNet flag that starts false and can be set afterwards.
 */
package com.taobao.tql;

import com.alibaba.fastjson.JSON;

/**
 * TQL所有查询结果的返回对象，不同的对象拿到这个对象后自己解结果
 * 
 */
public class TResult {
	private int mCode;
	private JSON mJson;

	private String mdescription;
	private boolean backNet = false;

	/**
	 * 构造函数
	 */
	public TResult(int code, String description, JSON json) {
		mCode = code;
		mdescription = description;
		mJson = json;
	}

	public void setBacknet(boolean isbacknet) {
		backNet = isbacknet;
	}

	public boolean isBackNet() {
		return backNet;
	}

	public JSON getJson() {
		return mJson;
	}

	public int getErrorCode() {
		return mCode;
	}

	public String getDescription() {
		return mdescription;
	}

}
