/*
 * Answers schema questions for the planner from a map of data-source name to DsInfoHolder;
 * createDsMetaManager fills that map through the blocking schema load. The map is fixed at
 * construction and read by every lookup. Callers ask which service type serves an operation, and
 * for the join pairs between two data sources, primary keys and field descriptors. A mock flag
 * replaces primary-key lookups with hard-wired answers for two sample data sources and forces the
 * local type. Missing data sources make the key and field lookups throw BadTQLFlowException, while
 * the relation lookup returns null.
 */
package com.taobao.tql.dsschema;

import com.taobao.tql.Exception.BadTQLFlowException;
import com.taobao.tql.plan.TQLErrorStat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 提供对DS结构、服务提供的统一访问操作
 * */
public class DsMetaManager {

    /**
     * When true, primary keys and the service type come from fixed test values instead of
     * mSyncMeta. It starts false and no method here changes it.
     */
    boolean bMock = false;


    /**
     * The map may be empty if the schema load timed out. In that case every data source reads as
     * network-only, and the key and field lookups throw.
     */
    Map<String, DsInfoHolder> mSyncMeta;
    public static DsMetaManager createDsMetaManager(HashSet<String> dsKeySet)
    {
        return new DsMetaManager(ACDSSchemaManager.loadSyncSchema(dsKeySet));
    }

    public DsMetaManager(Map<String, DsInfoHolder> mSyncMeta) {
        super();
        this.mSyncMeta = mSyncMeta;
    }

    /**
     * 查询所有支持的类型服务
     * @param opType
     *      操作类型：DS_OP_CREATE/DS_OP_RETREIVE/DS_OP_UPDATE/DS_OP_DELETE
     * @param dsName
     *      所选列表
     *
     * @return  网络服务/离线服务...
     * */
    public int getSupportDSType(int opType, String dsName)
    {
        // Only retrieve operations can be served locally; create, update and delete always resolve
        // to the network type.
        int dsTyp = DsMetaConstant.DS_TYPE_NETWORK;

        /// 离线服务
        if (DsMetaConstant.OP_RETREIVE == opType) {
            dsTyp = _querySupportDSType(dsName);
        }
        return dsTyp;
    }

    /**
     * 查询DS之间的指定联接
     * */
    public List<Map<String, String>> getDSRelation(String tab1Name,String tab2Name)
    {
        List<Map<String, String>> list = null;
        try {
            // A missing tab1Name entry throws a NullPointerException that is swallowed here, so an
            // unknown table and an unrelated pair both yield null.
            list = mSyncMeta.get(tab1Name).relations.get(tab2Name);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 获取DS的主键列表
     * */
    public List<String> getDSPrimaryKey(String dsName) throws BadTQLFlowException
    {
        List<String> list = null;
        if (bMock) {
            list = new ArrayList<String>();
            // Mock keys: userInfo has userId, favoriteItem has favId, and any other name gets an
            // empty list. The comparison ignores case.
            if (dsName.compareToIgnoreCase("userInfo") == 0) {
                list.add("userId");
            } else if (dsName.compareToIgnoreCase("favoriteItem") == 0)
            {
                list.add("favId");
            }
        } else {
            if (mSyncMeta.get(dsName)!=null) {
                list = mSyncMeta.get(dsName).primaryKeys;
            } else {
                throw new BadTQLFlowException("TQL should never go to there, when needed primary but table didn't exit");
            }
        }
        return list;
    }
    
    /**
     * Maps the requested key names to field descriptors in the order of keys, silently skipping
     * names the schema lacks. Null keys yield an empty collection; an unknown data source throws.
     */
    public Collection<SQLKeyObject> getFieldsFromKeys(String dsName, Collection<String> keys) throws BadTQLFlowException
    {
        Collection<SQLKeyObject> resultList = new ArrayList<SQLKeyObject>();
        if (mSyncMeta.containsKey(dsName)){
            Map<String , SQLKeyObject> fieldMap = mSyncMeta.get(dsName).fields;
            if (keys!=null) {
                for (String key : keys) {
                    if ( fieldMap.containsKey(key) ) {
                        resultList.add(fieldMap.get(key));
                    }
                }
            }
        } else {
            throw new BadTQLFlowException("cant find data for :" + dsName);
        }
        return resultList;
    }

    /**
     * 根据名字获取表所有字段
     * */
    public Collection<SQLKeyObject> getFields(String dsName) throws BadTQLFlowException
    {
        if (mSyncMeta.get(dsName)!=null) {
            // Returns the values view of the schema's field map, not a copy.
            Collection<SQLKeyObject> list = mSyncMeta.get(dsName).fields.values();
            return list;
        } else {
            throw new BadTQLFlowException("TQL should never go to there, when needed fields but table didn't exit");
        }
    }

    /**
     * 查询指定表名的服务类型
     * @param dsName
     *      所选列表
     *
     * @return
     *      网络服务/离线服务...
     * */
    private int _querySupportDSType(String dsName) {

        int dsTyp = DsMetaConstant.DS_TYPE_NETWORK;

        if (bMock) {
            dsTyp = DsMetaConstant.DS_TYPE_SYNC;
        } else {
            DsInfoHolder metaholder = mSyncMeta.get(dsName);
            if (metaholder!=null && metaholder.localEnabled) {

                ///查询配置中，是否被降级
                if (TQLErrorStat.isbDowngreed(dsName) ^ bMock) {
                    dsTyp = DsMetaConstant.DS_TYPE_NETWORK;
                } else {
                    dsTyp = DsMetaConstant.DS_TYPE_SYNC;
                }
            } else {
                dsTyp = DsMetaConstant.DS_TYPE_NETWORK;
            }
        }
        return dsTyp;
    }

}
