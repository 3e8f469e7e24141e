/*
 * Wraps the outcome of an SQLite operation as a result code plus optional data and message
 * strings. A negative code marks failure, and the negative constants name kinds of error. The
 * shared instances cover plain success, failure, timeout and exception.
 */
package com.milavan.wireless.cdss.db.sqlite;

import android.text.TextUtils;

import java.io.Serializable;

public class SqliteResult implements Serializable {

	public int code;
	public String data;
	public String msg;

    public final static int CDSQL_SYNTAX_ERR = -100;
    public final static int CDSQL_PARAM_ERR = -102;
    public final static int CDSQL_EXECUTE_ERR = -103;
    public final static int CDSQL_NOTOPEN_ERR = -105;
    public final static int CDSQL_UNKNOWN_ERR = -104;
    public final static int CDSQL_TIMEOUT = -106;
    public final static int CDSQL_EXCEPTION = -107;

    public static SqliteResult SUCCESS = new SqliteResult(1);
    public static SqliteResult FAIL = new SqliteResult(-1);
    public static SqliteResult TIMEOUT = new SqliteResult(CDSQL_TIMEOUT);
    public static SqliteResult EXCEPTION = new SqliteResult(CDSQL_EXCEPTION);

	public SqliteResult(int code){
	    this.code = code;
    }

    public SqliteResult(int code, String data){
	    this.code = code;
	    this.data = data;
    }

    public SqliteResult(int code, String data, String msg){
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

	public SqliteResult(){}

	/**
	 * Zero also counts as success, whereas hasUpdated needs a code above zero.
	 */
	public boolean isSuccess(){
		return code >= 0;
	}

	public boolean hasUpdated(){
		return code > 0;
	}

	/**
	 * The text "[]" counts as no data, the same as null or an empty string.
	 */
	public boolean isDataExist(){ return !TextUtils.isEmpty(data) && !"[]".equals(data); }

	public long getLongValue(){
		long value = 0;
		if(isSuccess() && isDataExist()){
			// Strips two characters from each end, so data "[[42]]" gives "42", which parses to
			// 42.
			String tmp = data.substring(2, data.length() - 2);
			// Content with a minus sign or decimal point fails this check and leaves the result at
			// 0.
			if(TextUtils.isDigitsOnly(tmp)){
				value = Long.valueOf(tmp);
			}
		}
		return value;
	}
}
