/*
 * Carries one initial-load payload from the server, either a single record in value or a list in
 * listValue, plus its target: a namespace for ordinary data, or a data source name, schema and
 * relations when isTqlSource routes it to SQLite.
 */
package com.taobao.acds.database.manager;

import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.tql.domain.Relation;

import java.util.List;

public class InitDataResult {
    public DataDO          value;
    public List<DataDO>    listValue;

    public boolean isTqlSource;
    //acds source
    public String namespace;
    //tql source
    public String dataSourceName;
    //sqllite 所需的数据结构
    public Schema schema;
    public Relation[] relations;

    public String key;

    public InitDataResult() {
    }

    /**
     * Used for ordinary sources; dataSourceName, schema and relations stay null.
     */
    public InitDataResult(boolean isTqlSource, String namespace, String key) {
        this.isTqlSource = isTqlSource;
        this.namespace = namespace;
        this.key = key;
    }

    public InitDataResult(boolean isTqlSource, String dataSourceName, String key,
                          Schema schema, Relation[] relations) {
        this.isTqlSource = isTqlSource;
        this.dataSourceName = dataSourceName;
        this.schema = schema;
        this.relations = relations;
        this.key = key;
    }
}
