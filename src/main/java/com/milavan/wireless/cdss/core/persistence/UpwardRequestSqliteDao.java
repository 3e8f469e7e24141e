/*
 * Stores pending upload records in the SQLite table user_data_upload_snapshot, reached through the
 * lazy singleton from getDao(). Each public operation brackets its work with acquireReference and
 * releaseReference from SQLiteClosable, and the DatabaseHelper is closed when the count reaches
 * zero. Query, update and delete all get their WHERE clause from buildQuery, which always filters
 * by user id and adds one condition per set field of an UpwardRequestOption. Inserts for a batch
 * run inside one transaction. Save and query catch and log failures; update and both delete
 * methods do not catch, so database exceptions reach their callers after the reference is
 * released.
 */
package com.milavan.wireless.cdss.core.persistence;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.core.enums.SyncFlags;
import com.milavan.wireless.cdss.db.DbExecutor;
import com.milavan.wireless.cdss.db.DbOperation;
import com.milavan.wireless.cdss.module.db.DbConnection;
import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Transaction;
import com.milavan.wireless.cdss.module.db.TransactionRunner;
import com.milavan.wireless.cdss.module.db.adapter.DatabaseAdapter;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.UpwardRequestOption;
import com.milavan.wireless.cdss.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLiteClosable's count starts at one, so each method's paired acquire and release never by
 * itself drops it to zero or triggers onAllReferencesReleased.
 */
public class UpwardRequestSqliteDao extends SQLiteClosable implements UpwardRequestDAO {

    public static transient volatile IpChange $ipChange;

    /**
     * Used only by the null-cursor warning in queryUpwardRequestList; every other log here uses
     * the "UPWARD" tag.
     */
    private static final String TAG = "h";

    /**
     * Typed as the interface, so callers of getDao() see only the UpwardRequestDAO methods.
     */
    private static UpwardRequestDAO instance;

    /**
     * Set to null in onAllReferencesReleased once the helper has been closed.
     */
    private DatabaseHelper dbHelper;

    private UpwardRequestSqliteDao() {
        // Reads CDSSContext.appContext on the first getDao() call, so that context has to be set
        // before then.
        dbHelper = DatabaseHelper.getInstance(CDSSContext.appContext);
    }

    public static UpwardRequestDAO getDao() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UpwardRequestDAO) change.ipc$dispatch("fd1c16cf", new Object[0]);
        }
        // Lazy creation; the second check inside the class lock stops two racing threads from both
        // building a DAO.
        if (instance == null) {
            synchronized (UpwardRequestSqliteDao.class) {
                if (instance == null) {
                    instance = new UpwardRequestSqliteDao();
                }
            }
        }
        return instance;
    }


    @Override
    public void onAllReferencesReleased() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2fee0bce", new Object[]{this});
            return;
        }
        // The null check and reset keep a second release callback from closing the helper again.
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * A record is stored only if topic, userId and data are all non-empty; uuid, localId, method
     * and status are not checked.
     */
    private boolean isValid(UpwardRequestDO upwardRequestDO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("1595a0af", new Object[]{this, upwardRequestDO})).booleanValue();
        }
        return !(upwardRequestDO == null
            || TextUtils.isEmpty(upwardRequestDO.topic)
            || TextUtils.isEmpty(upwardRequestDO.userId)
            || TextUtils.isEmpty(upwardRequestDO.data));
    }

    @Override
    public Map<UpwardRequestDO, String> saveUpwardRequest(final List<UpwardRequestDO> upwardRequestDOList) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Map<UpwardRequestDO, String>) change.ipc$dispatch("73f2d68",
                new Object[]{this, upwardRequestDOList});
        }
        // The reference is taken before the early returns, and each return path releases it, so
        // the count stays balanced.
        acquireReference();
        final Map<UpwardRequestDO, String> resultMap = new HashMap<>();
        if (upwardRequestDOList == null || upwardRequestDOList.isEmpty()) {
            releaseReference();
            return resultMap;
        }
        DbConnection db;
        try {
            // Failure to open the database is logged and the caller gets an empty map, as it would
            // for empty input.
            db = dbHelper.getWritableDatabase();
        } catch (SQLException ex) {
            db = null;
            LogUtils2.error("UPWARD", "getWritableDatabase fail!", ex);
        }
        if (db == null) {
            releaseReference();
            return resultMap;
        }
        // One timestamp is used for every row in the batch and overrides any gmtCreate or
        // gmtModified already on the objects.
        final long now = System.currentTimeMillis();
        try {
            // All rows are written through the Transaction's execute callback on the one
            // connection, so the batch is applied as one unit.
            new TransactionRunner().runInTransaction(db, new Transaction() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void execute(DatabaseAdapter db) throws java.sql.SQLException {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("f2d26485", new Object[]{this, db});
                        return;
                    }
                    // execute receives a DatabaseAdapter, but insertRows needs the DbConnection
                    // type for executeInsertOrReplace, hence the cast.
                    insertRows((DbConnection) db);
                }

                public void insertRows(DbConnection db) throws java.sql.SQLException {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("76a99a48", new Object[]{this, db});
                        return;
                    }
                    long rawId;
                    ContentValues cv;
                    for (UpwardRequestDO upwardRequestDO : upwardRequestDOList) {
                        // Invalid records are skipped without error and left out of the result
                        // map, so the map can have fewer entries than the input list.
                        if (!UpwardRequestSqliteDao.checkValid(UpwardRequestSqliteDao.this, upwardRequestDO)) {
                            continue;
                        }
                        cv = new ContentValues();
                        cv.put("gmt_create", now);
                        cv.put("gmt_modified", now);
                        cv.put("user_id", upwardRequestDO.userId);
                        cv.put("topic", upwardRequestDO.topic);
                        cv.put("uuid", upwardRequestDO.uuid);
                        cv.put("local_id", upwardRequestDO.localId);
                        cv.put("data", upwardRequestDO.data);

                        cv.put("method", upwardRequestDO.method);
                        cv.put("status", upwardRequestDO.status);

                        // A negative return value from the insert-or-replace call is treated as a
                        // failed write.
                        rawId = db.executeInsertOrReplace("user_data_upload_snapshot", cv);
                        if (rawId < 0) {
                            // Clearing the map and throwing drops the rows already recorded in
                            // this batch, so the caller gets no partial result.
                            resultMap.clear();
                            throw new java.sql.SQLException("UpwardRequestSqliteDAO.saveUpwardRequest, insert fail, upwardRequestDO=" + upwardRequestDO.toString());
                        } else {
                            // For example, a row written with id 42 and an empty localId maps to
                            // "42", and a record with localId "abc" maps to "abc" whatever its row
                            // id.
                            String localId = String.valueOf(rawId);
                            //写入本地之后，判断此Do是否有localId，如果有，则使用原本的localId，没有的话，则使用db中的自增主键
                            if (!TextUtils.isEmpty(upwardRequestDO.localId)) {
                                localId = upwardRequestDO.localId;
                            }
                            resultMap.put(upwardRequestDO, localId);
                        }
                    }
                }
            });
        } catch (Throwable ex) {
            // Any failure is logged and reported, never thrown. The batch was rolled back, so the
            // caller sees an empty map.
            resultMap.clear();
            LogUtils2.error("UPWARD",
                "pwardRequestSqliteDAO.saveUpwardRequest fail, upwardRequestDOList=", ex);
            // The reporter is optional; the failure is always logged, and reported only when one
            // is configured.
            if (CDSSContext.exceptionReporter != null) {
                CDSSContext.exceptionReporter.report(new java.sql.SQLException(ex));
            }
        } finally {
            releaseReference();
        }
        return resultMap;
    }

    @Override
    public List<UpwardRequestDO> queryUpwardRequestList(UpwardRequestOption upwardRequestOption) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<UpwardRequestDO>) change.ipc$dispatch("245beaf9", new Object[]{this, upwardRequestOption});
        }
        acquireReference();
        DataSet cursor = null;
        List<UpwardRequestDO> upwardRequestDOList = new ArrayList<>();
        // Without an option or user id, the method returns an empty list without opening the
        // database.
        if (upwardRequestOption != null && !TextUtils.isEmpty(upwardRequestOption.userId)) {
            try {
                DbConnection db = dbHelper.getWritableDatabase();
                QueryClause clause = buildQuery(upwardRequestOption);
                String limit = null;
                // A limit of zero or less means no LIMIT clause, so every matching row is
                // returned.
                if (upwardRequestOption.limit > 0) {
                    limit = String.valueOf(upwardRequestOption.limit);
                }
                // With null columns this builds "SELECT * FROM user_data_upload_snapshot WHERE
                // <selection> ORDER BY id asc" plus an optional LIMIT, so rows come back from the
                // lowest id up.
                String sql = SQLiteQueryBuilder.buildQueryString(false, "user_data_upload_snapshot",
                    null, clause.selection, null, null, "id asc ", limit);
                cursor = db.rawQuery(sql, clause.selectionArgs);
                if (cursor == null) {
                    LogUtils2.warn(TAG, "Query upward data failed, result is null");
                    // This path returns null instead of an empty list, so callers must handle
                    // both; the finally block still runs and releases the reference.
                    return null;
                }
                while (cursor.next()) {
                    // Rows whose columns cannot be read come back as null and are dropped, so one
                    // bad row does not stop the scan.
                    UpwardRequestDO upwardRequestDO = buildRequest(cursor);
                    if (upwardRequestDO != null) {
                        upwardRequestDOList.add(upwardRequestDO);
                    }
                }
            } catch (Throwable ex) {
                // After an error, the rows read so far are still returned and no exception reaches
                // the caller.
                LogUtils2.error("UPWARD", "UpwardRequestSqliteDAO.queryUpwardRequestList fail", ex);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                releaseReference();
            }
        } else {
            releaseReference();
        }
        return upwardRequestDOList;
    }

    private UpwardRequestDO buildRequest(DataSet cursor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (UpwardRequestDO) change.ipc$dispatch("de94ab8e", new Object[]{this, cursor});
        }
        UpwardRequestDO upwardRequestDO = new UpwardRequestDO();
        try {
            // Column indexes are looked up by name for each row, so the column order in the table
            // does not matter.
            upwardRequestDO.id = cursor.getLong(cursor.getColumnIndex("id"));
            upwardRequestDO.gmtCreate = cursor.getLong(cursor.getColumnIndex("gmt_create"));
            upwardRequestDO.gmtModified = cursor.getLong(cursor.getColumnIndex("gmt_modified"));
            upwardRequestDO.userId = cursor.getString(cursor.getColumnIndex("user_id"));
            upwardRequestDO.localId = cursor.getString(cursor.getColumnIndex("local_id"));
            upwardRequestDO.topic = cursor.getString(cursor.getColumnIndex("topic"));
            upwardRequestDO.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
            upwardRequestDO.data = cursor.getString(cursor.getColumnIndex("data"));
            upwardRequestDO.method = cursor.getInt(cursor.getColumnIndex("method"));
            upwardRequestDO.status = cursor.getInt(cursor.getColumnIndex("status"));
            return upwardRequestDO;
        } catch (Exception ex) {
            LogUtils2.error("UPWARD", "UpwardRequestSqliteDAO.buildUpwardRequestDO fail", ex);
            // Returning null lets queryUpwardRequestList skip this row instead of failing the
            // whole query.
            return null;
        }
    }

    @Override
    public void updateUpwardRequestStatus(UpwardRequestOption upwardRequestOption) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f299ea81", new Object[]{this, upwardRequestOption});
            return;
        }
        LogUtils2.info("UPWARD", "UpwardRequestSqliteDAO.updateUpwardRequestStatus upwardRequestOption= {}", upwardRequestOption);
        acquireReference();
        // An update needs a user id, a topic and a statusUpdate accepted by SyncFlags, so it
        // always applies within one user and one topic.
        if (upwardRequestOption == null
            || TextUtils.isEmpty(upwardRequestOption.userId)
            || TextUtils.isEmpty(upwardRequestOption.topic)
            || !SyncFlags.isValid(upwardRequestOption.statusUpdate)) {
            releaseReference();
            return;
        }
        try {
            DbConnection db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtils2.warn("UPWARD", "UpwardRequestSqliteDAO.updateUpwardRequestStatus db=null");
                // Returning inside the try still runs the finally block, which releases the
                // reference.
                return;
            }
            ContentValues cv = new ContentValues();
            long now = System.currentTimeMillis();
            cv.put("gmt_modified", now);
            // statusUpdate is the new value, while status, if SyncFlags accepts it, is a filter in
            // buildQuery, so one call can move rows from one status to another.
            cv.put("status", upwardRequestOption.statusUpdate);
            QueryClause clause = buildQuery(upwardRequestOption);
            DbExecutor.executeOperation(db,
                DbOperation.update("user_data_upload_snapshot")
                    .putValues(cv)
                    .withSelection(clause.selection, clause.selectionArgs).build());
        } finally {
            releaseReference();
        }
    }

    /**
     * Builds the selection and its arguments in two passes that test the same fields in the same
     * order, so the nth "?" gets the nth argument; a condition added to one pass must be added to
     * the other in the same place.
     */
    private QueryClause buildQuery(UpwardRequestOption upwardRequestOption) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (QueryClause) change.ipc$dispatch("59f612b9", new Object[]{this, upwardRequestOption});
        }
        QueryClause clause = new QueryClause();
        StringBuilder where = new StringBuilder();
        where.append("user_id").append("= ? ");
        if (!TextUtils.isEmpty(upwardRequestOption.localId)) {
            where.append(" and ").append("local_id").append("= ? ");
        }
        if (!TextUtils.isEmpty(upwardRequestOption.topic)) {
            where.append(" and ").append("topic").append("= ? ");
        }
        if (!TextUtils.isEmpty(upwardRequestOption.uuid)) {
            where.append(" and ").append("uuid").append("= ? ");
        }
        // Zero counts as a real id here; only a negative id leaves out the id condition.
        if (upwardRequestOption.id >= 0) {
            where.append(" and ").append("id").append("= ? ");
        }
        // Adds one placeholder per list entry, for example three ids give " and id in (?,?,?) ".
        if (!upwardRequestOption.getIdList().isEmpty()) {
            // one placeholder per id
            where.append(" and ").append("id").append(" in (");
            for (int i = 0; i < upwardRequestOption.getIdList().size(); i++) {
                where.append(i == 0 ? "?" : ",?");
            }
            where.append(") ");
        }
        // The method condition is added only when DataSyncMethod.get recognizes the value.
        if (DataSyncMethod.get(upwardRequestOption.method) != null) {
            where.append(" and ").append("method").append("= ? ");
        }
        if (SyncFlags.isValid(upwardRequestOption.status)) {
            where.append(" and ").append("status").append("= ? ");
        }
        // The comparison is strict, so rows created exactly at gmtCreateBefore are not matched.
        if (upwardRequestOption.gmtCreateBefore > 0) {
            where.append(" and ").append("gmt_create").append("< ? ");
        }
        clause.selection = where.toString();
        List<String> argList = new ArrayList<>();
        // The user id comes first because "user_id= ?" is always the first condition.
        argList.add(upwardRequestOption.userId);
        if (!TextUtils.isEmpty(upwardRequestOption.localId)) {
            argList.add(upwardRequestOption.localId);
        }
        if (!TextUtils.isEmpty(upwardRequestOption.topic)) {
            argList.add(upwardRequestOption.topic);
        }
        if (!TextUtils.isEmpty(upwardRequestOption.uuid)) {
            argList.add(upwardRequestOption.uuid);
        }
        if (upwardRequestOption.id >= 0) {
            argList.add(String.valueOf(upwardRequestOption.id));
        }
        if (!upwardRequestOption.getIdList().isEmpty()) {
            for (Long id : upwardRequestOption.getIdList()) {
                argList.add(String.valueOf(id));
            }
        }
        if (DataSyncMethod.get(upwardRequestOption.method) != null) {
            argList.add(String.valueOf(upwardRequestOption.method));
        }
        if (SyncFlags.isValid(upwardRequestOption.status)) {
            argList.add(String.valueOf(upwardRequestOption.status));
        }
        if (upwardRequestOption.gmtCreateBefore > 0) {
            argList.add(String.valueOf(upwardRequestOption.gmtCreateBefore));
        }
        // For example, user "u1", topic "t", a negative id, an empty id list, and method and
        // status not accepted give "user_id= ?  and topic= ? " with arguments ["u1", "t"].
        clause.selectionArgs = argList.toArray(new String[argList.size()]);
        return clause;
    }


    @Override
    public void deleteUpwardRequest(UpwardRequestOption upwardRequestOption) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fc3d4d0d", new Object[]{this, upwardRequestOption});
            return;
        }
        LogUtils2.debug("UPWARD", "deleteUpwardRequest");
        acquireReference();
        try {
            // Without a user id nothing is deleted; the return still passes through the finally
            // block, which releases the reference.
            if (upwardRequestOption == null || TextUtils.isEmpty(upwardRequestOption.userId)) {
                LogUtils2.warn("UPWARD", "upwardRequestOption is null or userId is null!");
                return;
            }
            DbConnection db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtils2.warn("UPWARD", "UpwardRequestSqliteDAO.deleteUpwardRequest db=null");
                return;
            }
            QueryClause clause = buildQuery(upwardRequestOption);
            // Removes every row matching the built clause, which can be many rows when only the
            // user id and a few fields are set.
            DbExecutor.executeOperation(db,
                DbOperation.delete("user_data_upload_snapshot")
                    .withSelection(clause.selection, clause.selectionArgs)
                    .build());
        } finally {
            releaseReference();
        }
    }

    @Override
    public void deleteUpwardRequests(List<UpwardRequestOption> upwardRequestOptions) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c42c077e", new Object[]{this, upwardRequestOptions});
            return;
        }
        LogUtils2.debug("UPWARD", "dorado:deleteUpwardRequests");
        acquireReference();
        try {
            DbConnection db = dbHelper.getWritableDatabase();
            if (db == null) {
                LogUtils2.warn("UPWARD", "UpwardRequestSqliteDAO.deleteUpwardRequest db=null");
                return;
            }
            ArrayList<DbOperation> operations = new ArrayList<>();
            // One delete operation is built per option; the list and each option must be non-null,
            // and unlike deleteUpwardRequest the user id is not checked here.
            for (UpwardRequestOption upwardRequestOption : upwardRequestOptions) {
                QueryClause clause = buildQuery(upwardRequestOption);
                operations.add(DbOperation.delete("user_data_upload_snapshot")
                    .withSelection(clause.selection, clause.selectionArgs)
                    .build());
            }
            // All deletes are passed to the executor together in one call instead of being run one
            // by one.
            DbExecutor.executeBatchSafely(db, operations);
        } finally {
            releaseReference();
        }
    }

    /**
     * Static accessor through which the anonymous Transaction calls the private isValid on the DAO
     * instance passed as h.
     */
    public static boolean checkValid(UpwardRequestSqliteDao h, UpwardRequestDO upwardRequestDO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("b0f7d7b0", new Object[]{h, upwardRequestDO})).booleanValue();
        }
        return h.isValid(upwardRequestDO);
    }

    /**
     * Always throws InstantReloadException naming the key and its hash; it never calls a
     * superclass method.
     */
    public static Object ipc$super(UpwardRequestSqliteDao dao, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
            Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/cdss/core/persistence/h"));
    }

    /**
     * Holds a WHERE clause with "?" placeholders and the argument array that fills them in order;
     * the private constructor means only this DAO creates one.
     */
    public class QueryClause {

        public static transient volatile IpChange $ipChange;

        public String selection;

        public String[] selectionArgs;

        private QueryClause() {
        }
    }
}
