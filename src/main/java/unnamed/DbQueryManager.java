package unnamed;

import com.milavan.wireless.cdss.orm.OrmDatabase;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;

import java.util.List;

/**
 * Runs DbQuery queries on the app's database (the Dorado ORM's one store).
 */
public class DbQueryManager {

    private static final DbQueryManager INSTANCE = new DbQueryManager();

    public static DbQueryManager getInstance() {
        return INSTANCE;
    }

    public <T> List<T> query(QueryBuilder<T> query) {
        return OrmDatabase.getInstance().query(query);
    }
}
