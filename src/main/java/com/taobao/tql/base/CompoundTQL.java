/*
 * A query kind that FieldsTQL.putKV refuses to store as a value.
 */
package com.taobao.tql.base;

public class CompoundTQL extends BaseTQL {
    protected CompoundTQL(String table) {
        super(table);
    }
}
