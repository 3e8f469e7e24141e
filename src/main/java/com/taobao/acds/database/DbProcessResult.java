/*
 * Wraps the outcome of a database operation in one shape: a success flag, an int code from
 * DbResultCode, a message, a typed payload and the id of the script callback that produced it.
 * Static shared instances cover fixed outcomes such as success, plain failure, timeout, argument
 * error, version conflict and table-creation failure, each with an empty message and a null
 * payload.
 */
package com.taobao.acds.database;

/**
 * 在进行数据库操作的时候，返回的统一类型的数据结构
 */
public class DbProcessResult<T> {
    public boolean success;
    public int code;
    public String msg;
    public T result;
    /**
     * Neither constructor sets this; it is written after construction by whoever handles the
     * script callback.
     */
    public long callbackId;


    public DbProcessResult(boolean isValid, int code, String msg, T result) {
        this.success = isValid;
        this.code = code;
        this.msg = msg;
        this.result = result;
    }


    /**
     * Marks success with ACDSRC_SUCCESS but leaves msg unset, so toString prints "msg:null" for
     * results built this way.
     */
    public DbProcessResult(T result) {
        this.success = true;
        this.code = DbResultCode.ACDSRC_SUCCESS;
        this.result = result;
    }

    @Override
    public String toString() {
        return "success:" + success + ",code:" + code + ",msg:" + msg + ",resultForJson:" + result;
    }

    /**
     * 数据库返回码对应的结果信息
     */
    public static interface DbResultCode {
        /**
         * Success is 1 and plain failure is 0; the specific error codes below are all negative.
         */
        public static final int ACDSRC_SUCCESS = 1;
        public static final int ACDSRC_FAILED = 0;

        public static final int ACDSRC_PLIST_NOTFOUND       = -1001;
        public static final int ACDSRC_PLIST_EMPTY          = -1002;
        public static final int ACDSRC_OPEN_DB_FAILED       = -1003;
        public static final int ACDSRC_CREATE_TABLE_FAILED  = -1004;
        public static final int ACDSRC_CLOSE_DB_FAILED      = -1005;
        public static final int ACDSRC_DATA_NOT_FOUND       = -1006;
        public static final int ACDSRC_DATA_VERSION_ERROR   = -1007;
        public static final int ACDSRC_DATA_DROP_ERROR      = -1008;
        public static final int ACDSRC_DATA_ADD_ERROR       = -1009;
        public static final int ACDSRC_DATA_QUERY_ERROR     = -1010;

        public static final int ACDSRC_ERROR_ARG            = -1021;
        public static final int ACDSRC_TIMEOUT              = -1020;

    }

    public static final String ARG_ERROR     = "-999";

    /**
     * The fields of these shared instances are public and not final, so a write to one, such as to
     * callbackId, is seen by every holder of that instance.
     */
    public static final DbProcessResult SUCCESS_RESULT =
            new DbProcessResult(true,
                    DbResultCode.ACDSRC_SUCCESS,
                    "",
                    null);

    /**
     * 固定的失败返回信息
     */
    public static final DbProcessResult FAIL_RESULT =
            new DbProcessResult(false,
                    DbResultCode.ACDSRC_FAILED,
                    "",
                    null);

    /**
     * 固定的执行超时返回信息
     */
    public static final DbProcessResult TIMEOUT_RESULT =
            new DbProcessResult(false,
                    DbResultCode.ACDSRC_TIMEOUT,
                    "",
                    null);

    /**
     * 参数错误时的返回结果
     * 具体错误由调用者自定义
     */
    public static final DbProcessResult ERROR_ARG =
            new DbProcessResult(false,
                    DbResultCode.ACDSRC_ERROR_ARG,
                    "",
                    null);

    public static final DbProcessResult VERSION_CONFLICT =
            new DbProcessResult(
                    false,
                    DbResultCode.ACDSRC_DATA_VERSION_ERROR,
                    "",
                    null
            );

    public static final DbProcessResult CREATE_FAIL =
            new DbProcessResult(
                    false,
                    DbResultCode.ACDSRC_CREATE_TABLE_FAILED,
                    "",
                    null
            );
}
