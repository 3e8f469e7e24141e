/*
 * Builds paged, optionally filtered queries over stored PickupPacknum records and runs them
 * through CDSSOrm.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.components.dao.db.PickupPacknum;

import java.util.List;
import java.util.Map;
import com.milavan.wireless.cdss.orm.CDSSOrm;

public class PickupPacknumQuery {

    public static List<PickupPacknum> queryPickupPacknums(int page, int pageSize) {
        return queryFiltered(page, pageSize, null);
    }

    public static List<PickupPacknum> queryFiltered(int page, int pageSize, Map<String, String> filters) {
        QueryBuilder<PickupPacknum> query = newQuery();

        // Each filter adds where(key, value) to the query; entries with null or empty values are
        // skipped, so {status: "", id: "7"} filters by id only.
        if(filters != null) {
            for(Map.Entry<String, String> entry : filters.entrySet()) {
                if(!TextUtils.isEmpty(entry.getValue())) {
                    query = query.where(entry.getKey(), entry.getValue());
                }
            }
        }

        // a negative page size means no paging
        QueryBuilder<PickupPacknum> result = pageSize >= 0 ? query.paginate(page, pageSize) : query;

        return CDSSOrm.getInstance().query(result);
    }

    private static QueryBuilder<PickupPacknum> newQuery() {
        return QueryBuilder.from(PickupPacknum.class);
    }

}
