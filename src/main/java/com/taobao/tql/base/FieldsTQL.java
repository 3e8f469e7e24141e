/*
 * A query that carries plain key-value fields for a table. putKV stores them in one map, and
 * getKVMap returns that same map, not a copy.
 */
package com.taobao.tql.base;

import com.taobao.tql.Exception.BadTQLExpression;

import java.util.HashMap;
import java.util.Map;

/**
 * 直接get/put的操作
 */
public class FieldsTQL extends BaseTQL {
    HashMap<String, Object> mFieldList = new HashMap<String, Object>();

    public FieldsTQL(String table) {
        super(table);
    }


    public Map<String, ? extends Object> getKVMap() {
        return mFieldList;
    }

    /**
     * A CompoundTQL value throws BadTQLExpression, and a repeated key overwrites the earlier
     * value.
     */
    public void putKV(String key, Object val) throws BadTQLExpression {
        if (val instanceof CompoundTQL) {
            throw new BadTQLExpression("put compoud TQL into baseTQL key:" + key + ",val:" + val);
        }
        mFieldList.put(key, val);
    }

}
