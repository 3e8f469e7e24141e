package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;

import java.util.ArrayList;

/**
 * Writes a topic's downward update into the sync database, its rows turned into statements by the
 * data operator.
 */
public class DataSyncer extends DownwardDataDbSync {

    public DataSyncer(final DataOperator dataOperator) {
        super(new SyncDbSession() {
            @Override
            public ArrayList<DbStatement> buildInsertOperations(DBInfoDO dbInfo, String uuid, JSONObject row) {
                return dataOperator.insertData(dbInfo, uuid, row);
            }

            @Override
            public DbStatement buildUpdateOperation(DBInfoDO dbInfo, String uuid, JSONObject row) {
                return dataOperator.replaceData(dbInfo, uuid, row);
            }

            @Override
            public DbStatement buildDeleteOperation(DBInfoDO dbInfo, String uuid) {
                return dataOperator.deleteData(dbInfo, uuid);
            }
        });
    }

    /**
     * True when every statement of the update was written.
     */
    public boolean applyUpdate(UpdateInfoDO updateInfo) {
        return syncTopicData(updateInfo);
    }
}
