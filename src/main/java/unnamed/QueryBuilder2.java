package unnamed;

import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.cdss.orm.assit.WhereBuilder;

/**
 * The query builder under the names part of the app uses (from, forClass, where, whereGreaterEquals);
 * the query itself is the Dorado store's QueryBuilder.
 */
public class QueryBuilder2<T> extends QueryBuilder<T> {

    public QueryBuilder2(Class<T> queryClass) {
        super(queryClass);
    }

    public static <T> QueryBuilder2<T> from(Class<T> queryClass) {
        return new QueryBuilder2<T>(queryClass);
    }

    public static <T> QueryBuilder2<T> forClass(Class<T> queryClass) {
        return from(queryClass);
    }

    private WhereBuilder conditions() {
        WhereBuilder builder = getWhereBuilder();
        if (builder == null) {
            builder = new WhereBuilder(getQueryClass());
            super.where(builder);
        }
        return builder;
    }

    /** Adds "column = value". */
    public QueryBuilder2<T> where(String column, Object value) {
        return whereEquals(column, value);
    }

    @Override
    public QueryBuilder2<T> whereEquals(String column, Object value) {
        conditions().and(column, "=", value);
        return this;
    }

    public QueryBuilder2<T> whereGreaterEquals(String column, Object value) {
        conditions().and(column, ">=", value);
        return this;
    }

    /** Adds "column IN (values)". */
    public QueryBuilder2<T> in(String column, Object... values) {
        conditions().andIn(column, values);
        return this;
    }

    @Override
    public QueryBuilder2<T> orderBy(String column) {
        super.orderBy(column);
        return this;
    }

    @Override
    public QueryBuilder2<T> limit(int offset, int limit) {
        super.limit(offset, limit);
        return this;
    }
}
