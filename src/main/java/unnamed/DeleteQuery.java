package unnamed;

import com.milavan.wireless.cdss.orm.assit.WhereBuilder;

/**
 * The rows of an entity's table to delete, as the WHERE conditions of the Dorado store.
 */
public class DeleteQuery extends WhereBuilder {

    public DeleteQuery(Class<?> tableClass) {
        super(tableClass);
    }

    public static DeleteQuery from(Class<?> tableClass) {
        return new DeleteQuery(tableClass);
    }
}
