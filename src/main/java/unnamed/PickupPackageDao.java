/*
 * Queries PickupPacknum rows through CDSSOrm with optional per-column filters and paging; unlike
 * the order query, no ordering is applied.
 */
package unnamed;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import android.text.TextUtils;

import com.milavan.wireless.components.dao.db.PickupPacknum;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PickupPackageDao {

    /**
     * <p>Queries pickup packages.</p>
     */
    public static List<PickupPacknum> queryPickupPackages(int index, int limit) {
        // Null filters mean only paging applies.
        return queryPickupPackagesFiltered(index, limit, null);
    }

    /**
     * <p>Queries pickup packages using a filter.</p>
     *
     * @param index start index.
     * @param limit limit amount.
     * @param filter filter.
     * @return a list of pickup packages.
     */
    public static List<PickupPacknum> queryPickupPackagesFiltered(int index, int limit, Map<String, String> filter) {
        QueryBuilder2 builder = basePickupQuery();

        if (filter != null) {
            Iterator<Map.Entry<String, String>> iterator = filter.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Entries whose value is null or empty add no condition.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder = builder.where(entry.getKey(), entry.getValue());
                }
            }
        }

        // A negative limit means no paging; e.g. limit -1 returns every match regardless of index.
        if (limit >= 0) {
            builder = builder.limit(index, limit);
        }


        return CDSSOrm.getInstance().query(builder);
    }

    private static QueryBuilder2<PickupPacknum> basePickupQuery() {
        // Base query with no ordering, so row order is whatever CDSSOrm returns.
        QueryBuilder2<PickupPacknum> builder = QueryBuilder2.from(PickupPacknum.class);
        return builder;
    }

}
