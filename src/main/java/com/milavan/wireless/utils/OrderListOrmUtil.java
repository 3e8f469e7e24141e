/*
 * Builds a query over GuoguoOrderList from optional equality conditions and optional paging, and
 * runs it through the CDSSOrm singleton.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.components.dao.db.GuoguoOrderList;

import java.util.List;
import java.util.Map;

public class OrderListOrmUtil {

    public static List<GuoguoOrderList> queryGuoguoOrderList(int offset, int limit, Map<String, String> condition) {
        QueryBuilder<GuoguoOrderList> queryBuilder = buildGuoguoOrderBaseQuery();
        if (condition != null) {
            for (Map.Entry<String, String> entry : condition.entrySet()) {
                // Entries with a null or empty value are skipped, so {"status": ""} adds no
                // filter; each remaining entry adds a whereEquals on its key.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    queryBuilder = queryBuilder.whereEquals(entry.getKey(), entry.getValue());
                }
            }
        }
        // A negative limit disables paging, and offset is then ignored.
        if (limit >= 0) {
            queryBuilder = queryBuilder.limit(offset, limit);
        }
        return CDSSOrm.getInstance().query(queryBuilder);
    }

    private static QueryBuilder<GuoguoOrderList> buildGuoguoOrderBaseQuery() {
        return QueryBuilder.create(GuoguoOrderList.class);
    }

}
