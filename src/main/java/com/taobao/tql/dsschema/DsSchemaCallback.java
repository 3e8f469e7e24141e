/*
 * Receives the ACDS data-source description list and converts each entry into a DsInfoHolder,
 * stored in the shared result map under its data-source name. Relation and field entries arrive as
 * JSON strings and are parsed with fastjson. Relations are grouped by the name of the other data
 * source in each pair. onSuccess (on normal completion or null input) and onError each count the
 * latch down once, which releases the waiting loadSyncSchema.
 */
package com.taobao.tql.dsschema;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.api.tql.ACDSTqlCallback;
import com.taobao.acds.provider.aidl.ACDSError;
import com.taobao.acds.tql.aidl.ACDSDataSourceInfo;
import com.taobao.acds.tql.domain.Field;
import com.taobao.acds.tql.domain.Relation;
import com.taobao.acds.tql.domain.RelationFiled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class DsSchemaCallback implements ACDSTqlCallback<List<ACDSDataSourceInfo>>
{

    /**
     * Raw map owned by the caller; keys are data-source names and values are DsInfoHolder.
     */
    final Map resultMap;
    final CountDownLatch latch;

    DsSchemaCallback(Map map,CountDownLatch latch)
    {
        this.resultMap = map;
        this.latch = latch;
    }

    /**
     * 成功拉取DS描述后的回调
     * */
    @Override
    public void onSuccess(String taskId, List<ACDSDataSourceInfo> result) {
        if (taskId  == null || result == null) {
            latch.countDown();
            return;
        }
        for (ACDSDataSourceInfo info : result) {
            String dsName = info.dataSource;
            Map<String, List<Map<String, String>>> relations = new HashMap<String, List<Map<String, String>>>();
            List<String> relationFields = info.relationFileds;
            if (relationFields!=null) {
                for (String relation : relationFields) {
                    Relation relationEntitiy = JSON.parseObject(relation, Relation.class);
                    RelationFiled[] relationFieldds = relationEntitiy.relationFields;
                    if (relationFieldds!=null) {
                        for (RelationFiled filed : relationFieldds) {
                            String dsKey = null;
                            // The pair is filed under whichever side is not this data source. For
                            // example, with dsName "a", fieldA.ds "a" and fieldB.ds "b", it lands
                            // in relations["b"]. If neither side matches, it is filed under
                            // fieldA's data source.
                            if (dsName.equals(filed.fieldA.ds)) {
                                dsKey = filed.fieldB.ds;
                            } else {
                                dsKey = filed.fieldA.ds;
                            }
                            // Each join pair maps data-source name to field name. For a self-join,
                            // where both sides name the same data source, only fieldB's field
                            // survives.
                            Map<String,String> relationMap = new HashMap<String, String>();
                            relationMap.put(filed.fieldA.ds,filed.fieldA.fn);
                            relationMap.put(filed.fieldB.ds,filed.fieldB.fn);
                            if (relations.containsKey(dsKey)) {
                                List<Map<String, String>> tmpList = relations.get(dsKey);
                                tmpList.add(relationMap);
                            } else {
                                List<Map<String, String>> tmpList = new ArrayList<Map<String, String>>();
                                tmpList.add(relationMap);
                                relations.put(dsKey, tmpList);
                            }
                        }
                    }
                }
            }

            List<String> primaryFields = info.primaryFields;
            // Null primary keys become an empty list, so getDSPrimaryKey callers can iterate
            // without a null check.
            if (primaryFields==null) {
                primaryFields = new ArrayList<String>();
            }
            Map<String, SQLKeyObject> fields = new HashMap<String, SQLKeyObject>();
            if (info.fields!=null) {
                for (String field : info.fields) {
                    Field fieldObject = JSON.parseObject(field, Field.class);
                    SQLKeyObject sqlKey = new SQLKeyObject();
                    sqlKey.name = fieldObject.fn;
                    sqlKey.secret = fieldObject.needSecret;
                    // Fields are keyed by field name; a repeated name keeps the last descriptor.
                    fields.put(fieldObject.fn,sqlKey);
                }
            }

            DsInfoHolder holder = new DsInfoHolder(info.localEnabled,primaryFields,relations,fields);
            // A repeated data-source name in the result replaces the earlier holder.
            resultMap.put(dsName, holder);
        }
        latch.countDown();
    }

    @Override
    public void onError(String taskId, ACDSError error) {
        // Errors leave the map untouched; counting down only releases the waiting caller early.
        latch.countDown();
    }
}
