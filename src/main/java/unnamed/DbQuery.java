package unnamed;

import com.milavan.wireless.cdss.orm.assit.QueryBuilder;

/**
 * A query of one table of the app's database (the Dorado ORM's QueryBuilder), whose chained
 * conditions, order and limit keep its own type.
 */
public class DbQuery<T> extends QueryBuilder<T> {

    public DbQuery(Class<T> queryClass) {
        super(queryClass);
    }

    public static <T> DbQuery<T> from(Class<T> queryClass) {
        return new DbQuery<T>(queryClass);
    }

    @Override
    public DbQuery<T> whereEquals(String column, Object value) {
        super.whereEquals(column, value);
        return this;
    }

    @Override
    public DbQuery<T> orderBy(String column) {
        super.orderBy(column);
        return this;
    }

    @Override
    public DbQuery<T> limit(int offset, int limit) {
        super.limit(offset, limit);
        return this;
    }
}
