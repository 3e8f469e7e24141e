/*
 * Plain holder for one data source's schema as built by DsSchemaCallback: whether local access is
 * enabled, its primary key names, relations keyed by the other data source's name, and field
 * descriptors keyed by field name. DsMetaManager reads these fields directly.
 */
package com.taobao.tql.dsschema;

import java.util.List;
import java.util.Map;

/**
 * DS描述结构体
 * 不含实际TQL过程中使用的操作
 * */
public class DsInfoHolder
{
    protected boolean localEnabled = false;
    protected List<String> primaryKeys;
    protected Map<String, List<Map<String, String>>> relations;
    protected Map<String, SQLKeyObject> fields;

    public DsInfoHolder(boolean localEnabled, List<String> primaryFields,
                        Map<String, List<Map<String, String>>> relationFields, Map<String, SQLKeyObject> fields) {
        super();
        this.localEnabled = localEnabled;
        this.primaryKeys = primaryFields;
        this.relations = relationFields;
        this.fields = fields;
    }
}
