package com.taobao.acds.database;

/**
 * 用于定义Status表相关接口的方法
 */
public interface IStatusDbManager {
    /**
     * Key names for status record fields; a record is addressed by namespace, userId and key, and
     * the remaining fields hold its state.
     */
    public static final String ACDS_DB_STATUS_NAMESPACE = "namespace";
    public static final String ACDS_DB_STATUS_USERID = "userId";
    public static final String ACDS_DB_STATUS_KEY = "key";
    public static final String ACDS_DB_STATUS_STATUS = "status";
    /**
     * Match the lstCmdId and lstCmdTime arguments of saveACDSDataStatus; updateACDSDataStatus
     * takes no time value.
     */
    public static final String ACDS_DB_STATUS_LSTCMDID = "lstCmdID";
    public static final String ACDS_DB_STATUS_LSTCMDTIME = "lstCmdTime";
    /**
     * Matches the isFull argument of both the update and save methods.
     */
    public static final String ACDS_DB_STATUS_ISFULL = "isFull";

    /**
     * 读取一条数据状态的记录
     *
     * @param namespace
     * @param userId
     * @param cardName
     * @return
     */
    public DbProcessResult readACDSDataStatus(String namespace, String userId, String cardName);

    /**
     * 对某一环境的所有卡片状态进行读取
     *
     * @param namespace
     * @return
     */
    public DbProcessResult readAllACDSDataStatus(String namespace);

    /**
     * 读取一条数据状态，即使其在库中不存在
     *
     * @param namespace
     * @param udi
     * @param key
     * @return 返回数据结果集
     */
    public DbProcessResult readACDSDataStatusRecord(String namespace, String udi, String key);


    /**
     * updateACDSDataStatus用于更新Status表中一条数据的记录（若无，则插入）
     *
     * @param namespace
     * @param udi
     * @param key
     * @param status
     * @param lstCmdId
     * @param isFull
     * @return 无数据返回
     */
    public DbProcessResult updateACDSDataStatus(String namespace, String udi, String key, int status, long lstCmdId, boolean isFull);

    /**
     * saveACDSDataStatus用于更新Status表中一条数据的记录（若无，则插入）
     *
     * @param namespace
     * @param udi
     * @param key
     * @param status
     * @param lstCmdId
     * @param lstCmdTime
     * @param isFull
     * @return 无数据返回
     */
    public DbProcessResult saveACDSDataStatus(String namespace, String udi, String key, int status, long lstCmdId, long lstCmdTime, boolean isFull);

    /**
     * deleteACDSDataStatus用于删除一条数据的状态记录
     *
     * @param namespace
     * @param udi
     * @param key
     * @return
     */
    public DbProcessResult deleteACDSDataStatus(String namespace, String udi, String key);
}
