package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.db.sqlite.SqliteResult;
import com.milavan.wireless.cdss.protocol.model.DBInfoDO;

import java.util.ArrayList;

/**
 * In SqliteDataOperator only recreateTable touches the database; insert, replace and delete return
 * statements that the caller must run.
 */
interface DataOperator {

    /**
     * 删除数据
     *
     * @param schemaConfig schemaConfig
     * @param uuid uuid
     * @return DbStatement
     */
    DbStatement deleteData(DBInfoDO schemaConfig, String uuid);

    /**
     * 替换删除数据
     *
     * @param schemaConfig schemaConfig
     * @param uuid uuid
     * @param jsonObject jsonObject
     * @return DbStatement
     */
    DbStatement replaceData(DBInfoDO schemaConfig, String uuid, JSONObject jsonObject);

    /**
     * 表重建
     *
     * @param topic topic
     * @param schemaDBByTopic schemaDBByTopic
     * @return SqliteResult
     */
    SqliteResult recreateTable(String topic, DBInfoDO schemaDBByTopic);

    /**
     * 插入数据
     *
     * @param schemaConfig schemaConfig
     * @param uuid uuid
     * @param jsonObject jsonObject
     * @return DbStatement列表
     */
    ArrayList<DbStatement> insertData(DBInfoDO schemaConfig, String uuid, JSONObject jsonObject);

}
