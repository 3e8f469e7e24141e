/*
 * Builds and runs queries for stored OrderCard rows ordered by modify_date, with optional equality
 * filters and paging, through the shared ORM instance.
 */
package com.milavan.wireless.homepage.view.util;

import android.text.TextUtils;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.components.dao.db.OrderCard;

import java.util.List;
import java.util.Map;

public class SendPackageListOrmUtil {
    /**
     * Passed as take, returns every row, and skip is then ignored.
     */
    public static final int NO_LIMIT = -1;

    public static List<OrderCard> queryOrderCards(int skip, int take) {
        return queryOrderCardsWithFilters(skip, take, null);
    }

    /**
     * Each entry with a non-empty value adds an equality test on the column named by its key.
     * Entries with null or empty values are dropped, so {status: 1, type: ""} filters on status
     * only.
     */
    public static List<OrderCard> queryOrderCardsWithFilters(int skip, int take, Map<String, String> conditions) {
        QueryBuilder<OrderCard> queryBuilder = buildOrderCardQuery();
        if (conditions != null) {
            for (Map.Entry<String, String> entry : conditions.entrySet()) {
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    queryBuilder = queryBuilder
                            .whereEquals(entry.getKey(), value);
                }
            }
        }
        // 负数表示不限制条数
        if (take >= 0) {
            // take 0 still applies a limit and returns no rows.
            queryBuilder = queryBuilder.limit(skip, take);
        }
        return CDSSOrm.getInstance().query(queryBuilder);
    }

    private static QueryBuilder<OrderCard> buildOrderCardQuery() {
        return QueryBuilder
                .create(OrderCard.class)
                .orderBy("modify_date");
    }
}
