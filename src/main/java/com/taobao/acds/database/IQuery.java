package com.taobao.acds.database;

/**
 * A filter query on a store table (UnqliteFilterQuery is the one the data manager builds).
 */
public interface IQuery {
}
