/*
 * Carries the outcome of one SQLite script: an integer code, an optional data string holding
 * returned rows, and a message. Codes at or above zero count as success, and codes above zero as
 * an update. The negative ADSQL constants and FAIL mark errors. The static SUCCESS, FAIL, TIMEOUT
 * and EXCEPTION objects are single shared instances.
 */
package com.taobao.acds.database.sqlite;

import android.text.TextUtils;

import java.io.Serializable;

public class SqliteResult implements Serializable {
    /**
     * WRONG SQL SYNTAX
     */
    public static final int ADSQL_SYNTAX_ERR   = -100;
    /**
     * WRONG OPERATION PARAM
     */
    public static final int ADSQL_PARAM_ERR    = -102;
    /**
     * COMMAND EXECUTE ERROR
     */
    public static final int ADSQL_EXECUTE_ERR  = -103;
    /**
     * UNKNOWN ERROR
     */
    public static final int ADSQL_UNKNOWN_ERR  = -104;
    /**
     * DATABASE IS NOT OPENED
     */
    public static final int ADSQL_NOTOPEN_ERR  = -105;
    /**
     * COMMAND EXECUTE TIMEOUT
     */
    public static final int ADSQL_TIMEOUT  = -106;
    /**
     * COMMAND EXECUTE EXCEPTION
     */
    public static final int ADSQL_EXCEPTION  = -107;

    public static SqliteResult SUCCESS = new SqliteResult(1);
    public static SqliteResult FAIL = new SqliteResult(-1);
    public static SqliteResult TIMEOUT = new SqliteResult(ADSQL_TIMEOUT);
    public static SqliteResult EXCEPTION = new SqliteResult(ADSQL_EXCEPTION);


    public int code;
    public String data;
    public String msg;







    public SqliteResult() {

    }

    public SqliteResult(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    public SqliteResult(int code) {
        this.code = code;
    }

    public SqliteResult(int code, String data) {
        this.code = code;
        this.data = data;
    }

    /**
     * Zero counts as success, so both SUCCESS (code 1) and a zero code pass here, while hasUpdated
     * accepts only the first.
     */
    public boolean isSuccess() {
        return code >= 0 ;
    }

    @Deprecated
    public boolean isDulipicated(){return -2 == code;}

    public boolean hasUpdated(){
        return code > 0;
    }

    /**
     * An empty JSON array means no rows came back.
     */
    public boolean isDataExist() {
       return !TextUtils.isEmpty(data) && !"[]".equals(data);
    }


    /**
     * Strips two characters from each end, expecting a single-cell array. Example: "[[12347]]"
     * gives 12347, while "[[-3]]" or "[[1.5]]" is not digits only and gives 0. A failed or empty
     * result also gives 0.
     */
    public long getLongValue(){
        if(isSuccess() && isDataExist()){
            //[[12347]]
            String subStr = data.substring(2, data.length() - 2);
            if(TextUtils.isDigitsOnly(subStr)){
                return Long.valueOf(subStr);
            }
        }
        return 0L;
    }

}
