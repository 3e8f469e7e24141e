package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;

import java.util.ArrayList;

/**
 * Builds the database operations that write one synced row of a topic's table.
 */
public interface SyncDbSession {
    ArrayList<DbStatement> buildInsertOperations(DBInfoDO dbInfo, String uuid, JSONObject row);

    DbStatement buildUpdateOperation(DBInfoDO dbInfo, String uuid, JSONObject row);

    DbStatement buildDeleteOperation(DBInfoDO dbInfo, String uuid);
}
