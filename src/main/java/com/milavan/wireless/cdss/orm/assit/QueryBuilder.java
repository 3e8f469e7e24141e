package com.milavan.wireless.cdss.orm.assit;

import com.milavan.wireless.cdss.orm.db.TableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT on an entity's table: the columns (all by default), the WHERE conditions, the order
 * and a page (offset, limit).
 */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String[] columns;
    private WhereBuilder whereBuilder;
    private final List<String> orders = new ArrayList<String>();
    private int offset = -1;
    private int limit = -1;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public static <T> QueryBuilder<T> create(Class<T> queryClass) {
        return new QueryBuilder<T>(queryClass);
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getTableName() {
        return TableManager.getTableName(queryClass);
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }

    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    public QueryBuilder<T> where(WhereBuilder builder) {
        this.whereBuilder = builder;
        return this;
    }

    private WhereBuilder whereBuilder() {
        if (whereBuilder == null) {
            whereBuilder = new WhereBuilder(queryClass);
        }
        return whereBuilder;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        whereBuilder().and(column, "=", value);
        return this;
    }

    public QueryBuilder<T> whereGreaterThan(String column, Object value) {
        whereBuilder().and(column, ">", value);
        return this;
    }

    public QueryBuilder<T> whereIn(String column, Object... values) {
        whereBuilder().andIn(column, values);
        return this;
    }

    public QueryBuilder<T> orderBy(String column) {
        orders.add(column);
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orders.add(column + " DESC");
        return this;
    }

    /** Adds a condition written out with "?" for each of its values. */
    public QueryBuilder<T> whereCondition(String condition, Object[] values) {
        whereBuilder().where(condition, values);
        return this;
    }

    public QueryBuilder<T> limit(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
        return this;
    }

    public SQLStatement createStatement() {
        StringBuilder sql = new StringBuilder(SQLBuilder.SELECT);
        if (columns == null || columns.length == 0) {
            sql.append(SQLBuilder.ALL_COLUMNS);
        } else {
            for (int i = 0; i < columns.length; i++) {
                sql.append(i == 0 ? "" : SQLBuilder.COMMA).append(columns[i]);
            }
        }
        sql.append(SQLBuilder.FROM).append(getTableName());
        String[] args = null;
        if (whereBuilder != null && whereBuilder.getWhereClause() != null) {
            sql.append(SQLBuilder.WHERE).append(whereBuilder.getWhereClause());
            args = whereBuilder.getWhereArgs();
        }
        for (int i = 0; i < orders.size(); i++) {
            sql.append(i == 0 ? SQLBuilder.ORDER_BY : SQLBuilder.COMMA).append(orders.get(i));
        }
        if (limit >= 0) {
            sql.append(SQLBuilder.LIMIT).append(Math.max(offset, 0)).append(SQLBuilder.COMMA).append(limit);
        }
        return new SQLStatement(sql.toString(), args);
    }
}
