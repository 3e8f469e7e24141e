/*
 * Stores and reads upward requests in the user_data_upload_snapshot table. A single lazily created
 * instance holds the CdssDatabase helper. Every public method wraps its work in acquireReference
 * and releaseReference, so onAllReferencesReleased closes the helper only when the SQLiteClosable
 * count reaches zero. insertRequests writes a batch in one transaction and maps each stored
 * request to an id, and queryRequests reads rows through a selection from buildQueryClause.
 * updateSuccess turns that same kind of selection into DELETE operations run through
 * DbOperationExecutor, so query and delete match rows the same way.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.UpwardRequestOption;

import com.milavan.wireless.cdss.module.db.DataSet;
import com.milavan.wireless.cdss.module.db.Database;
import com.milavan.wireless.cdss.module.db.TransactionRunner;
import com.milavan.wireless.cdss.module.db.adapter.TransactionAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpwardRequestSqliteDao extends SQLiteClosable implements UpwardRequestDao {
    private static final String TAG = UpwardRequestSqliteDao.class.getSimpleName();

    private static UpwardRequestDao instance = null;

    /**
     * Set by the constructor and cleared once all references are released. Each method reads it
     * only between acquireReference and releaseReference.
     */
    private CdssDatabase dbHelper;

    private UpwardRequestSqliteDao() {
        dbHelper = CdssDatabase.getInstance(CdssConfig.appContext);
    }

    /**
     * SQLiteClosable starts its count at one, so this class's acquire/release pairs never bring it
     * to zero by themselves. The helper closes only after an extra release such as close().
     */
    @Override
    protected void onAllReferencesReleased() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * Double-checked creation. The first, unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing it.
     */
    public static UpwardRequestDao getInstance() {
        if (instance == null) {
            synchronized (UpwardRequestSqliteDao.class) {
                if (instance == null) {
                    instance = new UpwardRequestSqliteDao();
                }
            }
        }
        return instance;
    }

    /**
     * A request needs a non-empty topic, user id and data. uuid and localId may be empty.
     */
    private boolean isValid(UpwardRequestDO upwardRequestDO) {
        return upwardRequestDO != null &&
                !TextUtils.isEmpty(upwardRequestDO.topic) &&
                !TextUtils.isEmpty(upwardRequestDO.userId) &&
                !TextUtils.isEmpty(upwardRequestDO.data);
    }

    @Override
    public Map<UpwardRequestDO, String> insertRequests(final List<UpwardRequestDO> requests) {
        acquireReference();
        // Returned on every path. It is empty when the input is empty, the database is unavailable
        // or the transaction fails.
        final Map<UpwardRequestDO, String> result = new HashMap<>();
        try {
            if (requests == null || requests.isEmpty()) {
                return result;
            }

            Database db = dbHelper.getDatabase();
            if (db == null) {
                return result;
            }

            // One timestamp is taken before the loop, so every row in the batch gets the same
            // gmt_create and gmt_modified.
            final long nowTimeMS = System.currentTimeMillis();

            try {
                new TransactionRunner().runInTransaction(db, new TransactionAdapter<Database>() {
                    @Override
                    public void execute(Database database) throws SQLException {
                        for (UpwardRequestDO request : requests) {
                            // Invalid requests are skipped without error and do not appear in the
                            // result map.
                            if (UpwardRequestSqliteDao.this.isValid(request)) {
                                ContentValues values = new ContentValues();
                                values.put("gmt_create", Long.valueOf(nowTimeMS));
                                values.put("gmt_modified", Long.valueOf(nowTimeMS));
                                values.put("user_id", request.userId);
                                values.put("topic", request.topic);
                                values.put("uuid", request.uuid);
                                values.put("local_id", request.localId);
                                values.put("data", request.data);
                                values.put("method", Integer.valueOf(request.method));
                                values.put("status", Integer.valueOf(request.status));
                                // A negative row id counts as a failed insert, and the thrown
                                // exception stops the loop at that request.
                                long rowId = database.executeInsertOrReplace("user_data_upload_snapshot", values);
                                if (rowId < 0L) {
                                    // a failed insert rolls back the whole batch, so no ids are reported
                                    result.clear();
                                    throw new SQLException("UpwardRequestSqliteDAO.saveUpwardRequest, insert fail, upwardRequestDO="
                                            + request.toString());
                                }
                                // The reported id is the caller's localId when present, otherwise
                                // the new row id. With an empty localId and row id 42, the value
                                // is "42".
                                String id = String.valueOf(rowId);
                                if (!TextUtils.isEmpty(request.localId)) {
                                    id = request.localId;
                                }
                                result.put(request, id);
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                // Failures are logged and not rethrown. The batch was rolled back, so the caller
                // sees an empty map.
                result.clear();
                DoradoLog.error("UPWARD", "pwardRequestSqliteDAO.saveUpwardRequest fail, upwardRequestDOList=", e);
            }
            return result;
        } finally {
            releaseReference();
        }
    }

    /**
     * 查询DB数据
     */
    @Override
    public List<UpwardRequestDO> queryRequests(UpwardRequestOption option) {
        acquireReference();
        DataSet result = null;
        List<UpwardRequestDO> upwardRequestList = new ArrayList<>();
        try {
            // A user id is mandatory because every selection starts with user_id. Without one, an
            // empty list is returned.
            if (option == null || TextUtils.isEmpty(option.userId)) {
                return upwardRequestList;
            }

            Database db = dbHelper.getDatabase();
            QueryClause queryClause = buildQueryClause(option);
            // Selects all columns, lowest id first. A limit of zero or less adds no LIMIT clause,
            // so limit 20 returns at most 20 rows and limit 0 returns every match.
            String sql = SQLiteQueryBuilder.buildQueryString(
                    false,
                    "user_data_upload_snapshot",
                    null,
                    queryClause.selection,
                    null,
                    null,
                    "id asc ",
                    option.limit > 0 ? String.valueOf(option.limit) : null);

            result = db.queryWithArgs(sql, queryClause.selectionArgs);
            if (result == null) {
                DoradoLog.warn(TAG, "Query upward data failed, result is null");
                // This path returns null, while a missing user id or a thrown error returns a
                // list. Callers see both forms.
                return null;
            }

            // Rows that fail to map come back null and are dropped, so the list can be shorter
            // than the row count.
            while (result.next()) {
                UpwardRequestDO upwardRequestDO = buildUpwardRequestDO(result);
                if (upwardRequestDO != null) {
                    upwardRequestList.add(upwardRequestDO);
                }
            }
        } catch (Throwable e) {
            // Any thrown failure is logged, and the rows collected so far are returned.
            DoradoLog.error("UPWARD", "UpwardRequestSqliteDAO.queryUpwardRequestList fail", e);
        } finally {
            if (result != null) {
                result.close();
            }
            releaseReference();
        }

        return upwardRequestList;
    }

    private UpwardRequestDO buildUpwardRequestDO(DataSet result) {
        UpwardRequestDO upwardRequestDO = new UpwardRequestDO();
        try {
            // Columns are looked up by name on each row. A missing column or an unreadable value
            // turns the whole object into null.
            upwardRequestDO.id = result.getLong(result.getColumnIndex("id"));
            upwardRequestDO.gmtCreate = result.getLong(result.getColumnIndex("gmt_create"));
            upwardRequestDO.gmtModified = result.getLong(result.getColumnIndex("gmt_modified"));
            upwardRequestDO.userId = result.getString(result.getColumnIndex("user_id"));
            upwardRequestDO.localId = result.getString(result.getColumnIndex("local_id"));
            upwardRequestDO.topic = result.getString(result.getColumnIndex("topic"));
            upwardRequestDO.uuid = result.getString(result.getColumnIndex("uuid"));
            upwardRequestDO.data = result.getString(result.getColumnIndex("data"));
            upwardRequestDO.method = result.getInt(result.getColumnIndex("method"));
            upwardRequestDO.status = result.getInt(result.getColumnIndex("status"));
        } catch (Exception e) {
            DoradoLog.error("UPWARD", "UpwardRequestSqliteDAO.buildUpwardRequestDO fail", e);
            upwardRequestDO = null;
        }
        return upwardRequestDO;
    }

    /**
     * Builds the selection text and its argument array in two passes that test the same conditions
     * in the same order. A change to one pass must be mirrored in the other, or the placeholders
     * and arguments fall out of step.
     */
    private QueryClause buildQueryClause(UpwardRequestOption option) {
        QueryClause clause = new QueryClause();

        StringBuilder selection = new StringBuilder();
        // user_id is always the first condition, and every other filter is joined to it with and.
        selection.append("user_id").append("= ? ");
        if (!TextUtils.isEmpty(option.localId)) {
            selection.append(" and ").append("local_id").append("= ? ");
        }
        if (!TextUtils.isEmpty(option.topic)) {
            selection.append(" and ").append("topic").append("= ? ");
        }
        if (!TextUtils.isEmpty(option.uuid)) {
            selection.append(" and ").append("uuid").append("= ? ");
        }
        // An id of zero or more filters on that id, so any negative id turns the filter off.
        if (option.id >= 0) {
            selection.append(" and ").append("id").append("= ? ");
        }
        // Adds one placeholder per listed id. For ids [5, 9] the text gains id in (?,?).
        if (!option.getIdList().isEmpty()) {
            selection.append(" and ").append("id").append(" in (");
            for (int i = 0; i < option.getIdList().size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
            }
            selection.append(") ");
        }

        // The method and status filters apply only when the value is a known DataSyncMethod or
        // passes StatusValidator. An unrecognised value widens the query instead of failing it.
        if (DataSyncMethod.get(option.method) != null) {
            selection.append(" and ").append("method").append("= ? ");
        }
        if (StatusValidator.isValid(option.status)) {
            selection.append(" and ").append("status").append("= ? ");
        }
        // Matches rows created strictly before gmtCreateBefore. Zero or less disables the filter.
        if (option.gmtCreateBefore > 0) {
            selection.append(" and ").append("gmt_create").append("< ? ");
        }

        clause.selection = selection.toString();

        // For userId "u", topic "t", id -1 and ids [5, 9], the arguments are [u, t, 5, 9], one for
        // each of the four placeholders from the first pass.
        List<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(option.userId);
        if (!TextUtils.isEmpty(option.localId)) {
            selectionArgs.add(option.localId);
        }
        if (!TextUtils.isEmpty(option.topic)) {
            selectionArgs.add(option.topic);
        }
        if (!TextUtils.isEmpty(option.uuid)) {
            selectionArgs.add(option.uuid);
        }
        if (option.id >= 0) {
            selectionArgs.add ( String.valueOf(option.id) );
        }
        if (!option.getIdList().isEmpty()) {
            // each id is passed as its own argument, one per placeholder
            for (Long resultId : option.getIdList()) {
                selectionArgs.add ( String.valueOf(resultId) );
            }
        }
        if (DataSyncMethod.get(option.method) != null) {
            selectionArgs.add ( String.valueOf(option.method) );
        }
        if (StatusValidator.isValid(option.status)) {
            selectionArgs.add( String.valueOf(option.status) );
        }
        if (option.gmtCreateBefore > 0) {
            selectionArgs.add( String.valueOf(option.gmtCreateBefore) );
        }
        clause.selectionArgs = selectionArgs.toArray(new String[selectionArgs.size()]);
        return clause;
    }

    /**
     * 删除与各查询条件匹配的上行请求记录
     */
    @Override
    public void updateSuccess(List<UpwardRequestOption> optionList) {
        DoradoLog.debug("UPWARD", "deleteUpwardRequests");
        acquireReference();
        try {
            // Returns after a warning when no database is available, and the caller is not told.
            Database db = dbHelper.getDatabase();
            if (db == null) {
                DoradoLog.warn("UPWARD", "UpwardRequestSqliteDAO.deleteUpwardRequest db=null");
                return;
            }
            ArrayList<DbOperation> operations = new ArrayList<>();
            // Each option becomes a DELETE on user_data_upload_snapshot using the same selection
            // as queryRequests. The rows removed are the ones a query with that option would
            // return.
            for (UpwardRequestOption option : optionList) {
                QueryClause queryClause = buildQueryClause(option);
                operations.add(DbOperation.delete("user_data_upload_snapshot").withSelection(queryClause.selection, queryClause.selectionArgs).build());
            }
            // All deletes run as one batch in one transaction, and the boolean result is not used.
            // An empty option list only makes applyBatch log and notify an error.
            DbOperationExecutor.applyBatch(db, operations);
        } finally {
            releaseReference();
        }
    }

    /**
     * Pairs a selection string with its arguments. Both always come from one buildQueryClause call
     * and are used together.
     */
    class QueryClause {
        String[] selectionArgs;
        String selection;

        private QueryClause() {}
    }
}
