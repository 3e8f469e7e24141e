/*
 * Holds the integer result codes carried by TResult. SUCCESS and SUCCESS_LOCAL share the value
 * 200, so comparing a code cannot tell them apart. NETWORK_FAIL and ILLEGAL_QUERY are positive,
 * while data-source and response-format failures are negative.
 */
package com.taobao.tql;

/**
 * 
 * tql的返回错误码
 *
 */
public class TQLErrorCode {
	
	/** 获取成功 */
	public static final int SUCCESS = 200;
	/** 从本地获取成功 */
	public static final int SUCCESS_LOCAL = 200;
	/** 网络问题 */
	public static final int NETWORK_FAIL = 300;

	/** 没有数据源 */
	public static final int TQL_NO_DATA_SOURCE = -100;

	/** 服务器返回的结果非json */
	public static final int JSON_RES_MERGE_FAIL = -300;
	/** 返回json格式，但非jarray类型 */
	public static final int JSON_RES_NOTARRAY = -301;
	/** 非法查询 */
	public static final int ILLEGAL_QUERY = 301;
	/**
	 * Internal failures share the -80x range, with -800 as the general code.
	 */
	public static final int INTERNAL_ERROR = -800;
	public static final int INTERNAL_ERROR_ENGEXE = -801;

	public static final int INTERNAL_ERROR_SQL = -802;
	public static final int INTERNAL_ERROR_PARSEJSON = -803;
	public static final int INTERNAL_ERROR_ODATA = -804;
}
