/*
 * Queries the current user's stored packages whose logistics time falls within the last three
 * months. Status and column filters are optional, and the results are sorted by ret_pack and then
 * by logistics time.
 */
package unnamed;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import android.text.TextUtils;

import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.taobao.login4android.Login;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StatusQuery {

    /**
     * A null or empty status list means no status filter. A negative limit means no limit, so
     * offset is then ignored.
     */
    public static List<PackageListV2PackageInfo> queryByStatus(int offset, int limit, Object... status) {
        QueryBuilder2<PackageListV2PackageInfo> query = buildRecentQuery();

        if (status != null && status.length > 0) {
            query = query.in("logistics_status", status);
        }

        if (limit >= 0) {
            query = query.limit(offset, limit);
        }

        return CDSSOrm.getInstance().query(query);
    }

    public static List<PackageListV2PackageInfo> queryByStatusAndFilters(int offset, int limit, Map<String, String> filters, Object... status) {
        QueryBuilder2<PackageListV2PackageInfo> query = buildRecentQuery();

        if (status != null && status.length > 0) {
            query = query.in("logistics_status", status);
        }

        if (filters != null) {
            for (Map.Entry<String, String> filter: filters.entrySet()) {
                // Filters with an empty value are skipped, not matched against an empty column.
                if (!TextUtils.isEmpty(filter.getValue())) {
                    query = query.whereEquals(filter.getKey(), filter.getValue());
                }
            }
        }

        if (limit >= 0) {
            query = query.limit(offset, limit);
        }

        return CDSSOrm.getInstance().query(query);
    }

    public static List<PackageListV2PackageInfo> queryByStatusValue(int offset, int limit, Object status) {
        QueryBuilder2<PackageListV2PackageInfo> query = buildRecentQuery();

        if (status != null) {
            query = query.where("logistics_status", status);
        }

        if (limit >= 0) {
            query = query.limit(offset, limit);
        }

        return CDSSOrm.getInstance().query(query);
    }

    /**
     * Three months back by calendar, with the day clamped to the shorter month: on May 31 the
     * cutoff is the end of February.
     */
    private static QueryBuilder2<PackageListV2PackageInfo> buildRecentQuery() {
        // 只查询最近三个月的包裹
        Date now = new Date();
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(now);
        calendarEnd.add(Calendar.MONTH, -3);
        return QueryBuilder2.from(PackageListV2PackageInfo.class)
                .whereEquals("DORADO_USER_ID", Login.getUserId())
                .whereGreaterEquals("logistics_gmt_modified", Long.valueOf(calendarEnd.getTime().getTime()))
                .orderBy("ret_pack")
                .orderBy("logistics_gmt_modified");
    }
}
