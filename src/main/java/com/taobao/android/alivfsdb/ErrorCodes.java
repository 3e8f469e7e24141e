/*
 * Constants pairing each error code with a message for DbError. Zero means success and negative
 * codes are errors raised by this library itself. The positive codes reuse SQLite's primary result
 * code numbers, so a native code can be compared against them directly. DbStats.logFailure reports
 * a DbError's code as a string together with its message.
 */
package com.taobao.android.alivfsdb;

public class ErrorCodes {
    // extended error info
    public static final int SUCCESS = 0                       ;
    /**
     * Every *_MESSAGE string belongs to the code declared just before it, and the two are passed
     * together, as in new DbError(ErrorCodes.DB_CLOSED, ErrorCodes.DB_CLOSED_MESSAGE).
     */
    public static final String SUCCESS_MESSAGE                = "Successful";

    /**
     * ExecRequest.processResult answers with this code when it is handed a null result instead of
     * an ExecResult.
     */
    public static final int GENERAL_ERROR                     = -1;
    public static final String GENERAL_ERROR_MESSAGE          = "General error";

    public static final int INPUT_ARGUMENT_ERROR              = -2;
    public static final String INPUT_ARGUMENT_ERROR_MESSAGE   = "Input argument error";

    public static final int HANDLE_NULL                       = -3;
    public static final String HANDLE_NULL_MESSAGE            = "Handle is NULL";

    /**
     * SQLITE_HAS_CODEC is the SQLite build option that enables the encryption codec hooks; this
     * code reports a native library built without it.
     */
    public static final int CODEC_UNDEFINED                   = -4;
    public static final String CODEC_UNDEFINED_MESSAGE        = "SQLITE_HAS_CODEC undefined";

    public static final int DB_ALREADY_OPEN                   = -5;
    public static final String DB_ALREADY_OPEN_MESSAGE        = "Data base is already open";

    public static final int TRANSACTION_IN_PROGRESS           = -6;
    public static final String TRANSACTION_IN_PROGRESS_MESSAGE = "A transaction is in progress";

    public static final int JVM_ERROR                         = -7;
    public static final String JVM_ERROR_MESSAGE              = "JVM error";

    public static final int VERSION_DOWNGRADE                 = -8;
    public static final String VERSION_DOWNGRADE_MESSAGE      = "The AliVfsDB new version is lower than the old version";

    /**
     * ExecScheduler.submit reports this through the request's callback, on a newly started thread,
     * when the HandlerPool's handler count is zero, and it never queues the request.
     */
    public static final int DB_CLOSED                         = -9;
    public static final String DB_CLOSED_MESSAGE              = "The db is closed, please open first";

    /**
     * One code covers every failure of an extension (dynamic SQL) request in ExecRequest: a
     * missing processor or name, getSQL throwing, processResult throwing, or the executed
     * statement itself failing, in which case the statement's own code is replaced.
     */
    public static final int SQLEXT_ERROR                      = -10;
    public static final String SQLEXT_ERROR_MESSAGE              = "sqlext process exception";

    /**
     * ExecScheduler.submit returns this when a call made from inside DBHandler.execTransaction
     * either begins another transaction or is an extension request; other statements from there
     * run on the transaction's handler.
     */
    public static final int NESTED_TRANSACTION                 = -11;
    public static final String NESTED_TRANSACTION_MESSAGE      = "The nested transaction is not supported";

    public static final int UNFINALIZED_STATEMENTS             = -12;
    public static final String UNFINALIZED_STATEMENTS_MESSAGE  = "unable to close due to unfinalized statements or unfinished backups";

    // sqlite error codes

    // SQL error or missing database
    public static final int SQL_ERROR                         = 1;
    public static final String SQL_ERROR_MESSAGE              = "SQL error or missing database";

    // An internal logic error in SQLite
    public static final int INTERNAL_ERROR                    = 2;
    public static final String INTERNAL_ERROR_MESSAGE         = "Internal logic error in SQLite";

    // Access permission denied
    public static final int ACCESS_DENIED                     = 3;
    public static final String ACCESS_DENIED_MESSAGE          = "Access permission denied";

    // Callback routine requested an abort
    public static final int CALLBACK_ABORT                    = 4;
    public static final String CALLBACK_ABORT_MESSAGE         = "Callback routine requested an abort";

    // The database file is locked
    public static final int DB_LOCKED                         = 5;
    public static final String DB_LOCKED_MESSAGE              = "The database file is locked";

    // A table in the database is locked
    public static final int TABLE_LOCKED                      = 6;
    public static final String TABLE_LOCKED_MESSAGE           = "A table in the database is locked";

    // A malloc() failed
    public static final int MALLOC_FAILED                     = 7;
    public static final String MALLOC_FAILED_MESSAGE          = "A malloc() failed";

    // Attempt to write a readonly database
    public static final int READ_ONLY                         = 8;
    public static final String READ_ONLY_MESSAGE              = "Attempt to write a readonly database";

    // Operation terminated by sqlite3_interrupt()
    public static final int INTERRUPTED                       = 9;
    public static final String INTERRUPTED_MESSAGE            = "Operation terminated by sqlite3_interrupt()";

    // Some kind of disk I/O error occurred
    public static final int DISK_IO_ERROR                     = 10;
    public static final String DISK_IO_ERROR_MESSAGE          = "Some kind of disk I/O error occurred";

    // The database disk image is malformed
    public static final int CORRUPT_DB                        = 11;
    public static final String CORRUPT_DB_MESSAGE             = "The database disk image is malformed";

    // Unknown opcode in sqlite3_file_control()
    public static final int UNKNOWN_OPCODE                    = 12;
    public static final String UNKNOWN_OPCODE_MESSAGE         = "Unknown opcode in sqlite3_file_control()";

    // Insertion failed because database is full
    public static final int DB_FULL                           = 13;
    public static final String DB_FULL_MESSAGE                = "Insertion failed because database is full";

    // Unable to open the database file
    public static final int CANNOT_OPEN                       = 14;
    public static final String CANNOT_OPEN_MESSAGE            = "Unable to open the database file";

    // Database lock protocol error
    public static final int LOCK_PROTOCOL_ERROR               = 15;
    public static final String LOCK_PROTOCOL_ERROR_MESSAGE    = "Database lock protocol error";

    // Database is empty
    public static final int DB_EMPTY                          = 16;
    public static final String DB_EMPTY_MESSAGE               = "Database is empty";

    // The database schema changed
    public static final int SCHEMA_CHANGED                    = 17;
    public static final String SCHEMA_CHANGED_MESSAGE         = "The database schema changed";

    // String or BLOB exceeds size limit
    public static final int TOO_BIG                           = 18;
    public static final String TOO_BIG_MESSAGE                = "String or BLOB exceeds size limit";

    // Abort due to constraint violation
    public static final int CONSTRAINT_VIOLATION              = 19;
    public static final String CONSTRAINT_VIOLATION_MESSAGE   = "Abort due to constraint violation";

    // Data type mismatch
    public static final int DATATYPE_MISMATCH                 = 20;
    public static final String DATATYPE_MISMATCH_MESSAGE      = "Data type mismatch";

    // Library used incorrectly
    public static final int LIBRARY_MISUSE                    = 21;
    public static final String LIBRARY_MISUSE_MESSAGE         = "Library used incorrectly";

    // Uses OS features not supported on host
    public static final int OS_NOT_SUPPORTED                  = 22;
    public static final String OS_NOT_SUPPORTED_MESSAGE       = "Uses OS features not supported on host";

    // Authorization denied
    public static final int AUTH_DENIED                       = 23;
    public static final String AUTH_DENIED_MESSAGE            = "Authorization denied";

    // Auxiliary database format error
    public static final int AUX_DB_FORMAT_ERROR               = 24;
    public static final String AUX_DB_FORMAT_ERROR_MESSAGE    = "Auxiliary database format error";

    // 2nd parameter to sqlite3_bind out of range
    public static final int BIND_RANGE_ERROR                  = 25;
    public static final String BIND_RANGE_ERROR_MESSAGE       = "2nd parameter to sqlite3_bind out of range";

    // File is encrypted or is not a database
    public static final int NOT_DATABASE                      = 26;
    public static final String NOT_DATABASE_MESSAGE           = "File is encrypted or is not a database";

    /**
     * SQLite uses 27 and 28 to tag messages passed to its error log callback rather than as
     * results of API calls.
     */
    public static final int LOG_NOTICE                        = 27;
    public static final String LOG_NOTICE_MESSAGE             = "Notifications from sqlite3_log()";

    public static final int LOG_WARNING                       = 28;
    public static final String LOG_WARNING_MESSAGE            = "Warnings from sqlite3_log()";

    /**
     * 100 and 101 are normal outcomes of sqlite3_step(), not failures: 100 means a result row is
     * ready and 101 means the statement ran to completion.
     */
    public static final int STEP_HAS_ROW                      = 100;
    public static final String STEP_HAS_ROW_MESSAGE           = "sqlite3_step() has another row ready";

    public static final int STEP_DONE                         = 101;
    public static final String STEP_DONE_MESSAGE              = "sqlite3_step() has finished executing";
}
