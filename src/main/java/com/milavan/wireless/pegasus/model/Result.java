/*
 * Reports whether an SDK call succeeded, with errorCode and errorMessage describing a failure. The
 * constructor sets only success, so both error fields stay null until assigned.
 */
package com.milavan.wireless.pegasus.model;

import java.io.Serializable;

public class Result implements Serializable {
	/**
	 * 整体结果调用结果<br/>
	 * true：成功<br/>
	 * false：失败<br/>
	 * 为false时，通过errorCode/errorMessage获取具体失败原因<br/>
	 */
	public boolean success;
	public String errorCode;
	public String errorMessage;

	/**
	 * Extra_info合成部分错误码
	 */
	public static final String ERROR_CODE_EXTRA_INFO_OUT_OF_BOUND = "EXTRA_INFO_OUT_OF_BOUND";
	/**
	 * Pairs with ERROR_CODE_EXTRA_INFO_OUT_OF_BOUND; the message says extra info longer than 10000
	 * characters is truncated.
	 */
	public static final String ERROR_MESSAGE_EXTRA_INFO_OUT_OF_BOUND = "Extra info最大长度为10000字符，超出会被截取";

	/**
	 * Code and message pair for a call made before SDK initialization is ready.
	 */
	public static final String ERROR_CODE_INIT_NOT_READY = "ERROR_CODE_INIT_NOT_READY";
	public static final String ERROR_MESSAGE_INIT_NOT_READY = "Pegasus SDK init is not ready";

	public Result(boolean success) {
		this.success = success;
	}
}
