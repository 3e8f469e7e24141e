package unnamed;

/**
 * A query on one entity table of the sync database, built by column equality and paged.
 */
public class QueryBuilder<T> extends com.milavan.wireless.cdss.orm.assit.QueryBuilder<T> {

    public QueryBuilder(Class<T> queryClass) {
        super(queryClass);
    }

    public static <T> QueryBuilder<T> from(Class<T> queryClass) {
        return new QueryBuilder<>(queryClass);
    }

    public QueryBuilder<T> where(String column, String value) {
        whereEquals(column, value);
        return this;
    }

    /**
     * Page numbers start at 0.
     */
    public QueryBuilder<T> paginate(int page, int pageSize) {
        limit(page * pageSize, pageSize);
        return this;
    }
}
