package com.milavan.wireless.pegasus.persistence.db.orm.api;

/**
 * One SQL statement with the values of its ? placeholders (null when it has none).
 */
public class SqlStatement {
    public final String sql;
    public final String[] args;

    public SqlStatement(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }
}
