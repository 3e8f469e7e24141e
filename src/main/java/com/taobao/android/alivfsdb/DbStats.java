/*
 * Static bridge to an optional IDBLogger: every method does nothing until the public logger field
 * is assigned. logSuccess and logFailure report single events under the module name. Each register
 * method declares one statistic, AliVfsDBStat or CipherDBStat, with the measurement SQLCost and
 * the dimensions Type and Operation. logCommit then sends dimension and metric maps for a
 * statistic type.
 */
package com.taobao.android.alivfsdb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DbStats {

    public static final String MODULE_NAME = "AliVfsDB";
    public static final String DIMENSION_OPERATION = "Operation";
    public static final String STAT_ALIVFSDB = "AliVfsDBStat";
    public static final String STAT_CIPHERDB = "CipherDBStat";
    public static final String SQL_COST_KEY = "SQLCost";
    public static final String TYPE_KEY = "Type";
    public static final String QUERY_TYPE = "Query";
    public static final String UPDATE_TYPE = "Update";

    public static IDBLogger logger;
    /**
     * Each flag turns true only after a register call that found a logger, so a registration
     * attempted before the logger is set is retried on the next call instead of being lost.
     */
    public static boolean statRegistered = false;
    public static boolean cipherStatRegistered = false;

    /**
     * Wall-clock milliseconds as a double, matching the double startTime and endTime fields of
     * ExecRequest.
     */
    public static double currentTimeMs()
    {
        return (double)System.currentTimeMillis();
    }

    /**
     * Operation names passed as op to logSuccess and logFailure.
     */
    public static final String INIT_OP = "Init";
    public static final String SQL_QUERY_OP = "SQLQuery";
    public static final String SQL_UPDATE_OP = "SQLUpdate";
    public static final String SQL_EXT_QUERY_OP = "SQLExtQuery";
    public static final String SQL_EXT_UPDATE_OP = "SQLExtUpdate";
    public static final String SQL_OPERATION_OP = "SQLOperation";
    public static final String SQL_EXT_OPERATION_OP = "SQLExtOperation";

    public static void logSuccess(String op, String msg) {
        if (logger != null) {
            logger.commitSuccess(MODULE_NAME, op, msg);
        }
    }

    /**
     * error must be non-null; its code goes out as a decimal string, so DB_CLOSED becomes "-9",
     * followed by its message.
     */
    public static void logFailure(String op, DbError error, String msg) {
        if (logger != null) {
            logger.commitFail(MODULE_NAME,
                    op,
                    msg,
                    Integer.toString(error.errorCode),
                    error.errorMsg);
        }
    }

    public static void registerAliVfsDbStat() {
        if (logger != null && !statRegistered) {
            // register measurements
            List<String> measurements = new ArrayList<>();
            measurements.add(SQL_COST_KEY);

            // register dimensions
            List<String> dimensions = new ArrayList<>();
            dimensions.add(TYPE_KEY);
            dimensions.add(DIMENSION_OPERATION);

            logger.register(MODULE_NAME, STAT_ALIVFSDB, measurements, dimensions);
            statRegistered = true;
        }
    }

    public static void registerCipherDbStat() {
        if (logger != null && !cipherStatRegistered) {
            // register measurements
            List<String> measurements = new ArrayList<>();
            measurements.add(SQL_COST_KEY);

            // register dimensions
            List<String> dimensions = new ArrayList<>();
            dimensions.add(TYPE_KEY);
            dimensions.add(DIMENSION_OPERATION);

            logger.register(MODULE_NAME, STAT_CIPHERDB, measurements, dimensions);
            cipherStatRegistered = true;
        }
    }

    /**
     * Raw Map types; both maps go to the logger as given, under the module name.
     */
    public static void logCommit(String type, Map dimensions, Map metrics){
        if(logger!=null){
            logger.commit(MODULE_NAME, type, dimensions, metrics);
        }
    }

}
