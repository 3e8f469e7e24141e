/*
 * Queries OrderCard rows through CDSSOrm, ordered by modify_date, with optional per-column filters
 * and paging; the unfiltered method passes null filters.
 */
package unnamed;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import android.text.TextUtils;

import com.milavan.wireless.components.dao.db.OrderCard;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderCardDao {

    public static List<OrderCard> queryOrderCards(int index, int limit) {
        return queryOrderCardsFiltered(index, limit, null);
    }

    public static List<OrderCard> queryOrderCardsFiltered(int index, int limit, Map<String, String> filters) {
        QueryBuilder2 builder = buildOrderQuery();

        if (filters != null) {
            Iterator<Map.Entry<String, String>> iterator = filters.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Null or empty values are skipped, so such entries add no condition.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder = builder.where(entry.getKey(), entry.getValue());
                }
            }
        }


        // A negative limit skips paging; e.g. limit -1 returns all matching rows and index is
        // ignored.
        if (limit >= 0) {
            builder = builder.limit(index, limit);
        }

        return CDSSOrm.getInstance().query(builder);
    }

    private static QueryBuilder2<OrderCard> buildOrderQuery() {
        QueryBuilder2<OrderCard> builder = QueryBuilder2.from(OrderCard.class);
        // Every query from this class shares this ordering.
        return builder.orderBy("modify_date");
    }

}
