/*
 * Builds CDSSOrm queries for PackageListV2PackageInfo rows and runs them. Each query starts from
 * buildBaseQuery, which limits rows to the logged-in user and to packages modified in the last
 * three months, newest ret_pack first. A status filter and optional paging are then added.
 * queryPackages also accepts several statuses and extra column equality pairs.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.taobao.login4android.Login;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageQueryHelper {
    public static List<PackageListV2PackageInfo> queryPackages(int index, int size, Map<String, String> whereData, Object... statuses) {
        QueryBuilder<PackageListV2PackageInfo> baseQuery = buildBaseQuery();
        // Empty varargs add no status filter, so rows of any status match; they do not match
        // nothing.
        if (statuses != null && statuses.length > 0) {
            baseQuery = baseQuery.whereIn("logistics_status", statuses);
        }

        if (whereData != null) {
            Set<Map.Entry<String, String>> entries = whereData.entrySet();

            for (Map.Entry<String, String> entry : entries) {
                // Entries with an empty or null value are skipped, so that key adds no filter; the
                // map key is used directly as the column name.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    baseQuery = baseQuery.whereEquals(entry.getKey(), entry.getValue());
                }
            }
        }

        QueryBuilder<PackageListV2PackageInfo> finalQuery;
        // With size at least 0, index and size are passed to limit; a negative size runs the query
        // with no limit.
        if (size >= 0) {
            finalQuery = baseQuery.limit(index, size);
        } else {
            finalQuery = baseQuery;
        }

        return (List<PackageListV2PackageInfo>)CDSSOrm.getInstance().query(finalQuery);
    }

    public static List<PackageListV2PackageInfo> queryPackagesByStatus(int index, int size, Object status) {
        QueryBuilder<PackageListV2PackageInfo> baseQuery = buildBaseQuery();
        // A null status adds no filter, so every status in the base window is returned.
        if (status != null) {
            baseQuery = baseQuery.whereEquals("logistics_status", status);
        }

        QueryBuilder<PackageListV2PackageInfo> finalQuery;
        if (size >= 0) {
            finalQuery = baseQuery.limit(index, size);
        } else {
            finalQuery = baseQuery;
        }

        return (List<PackageListV2PackageInfo>)CDSSOrm.getInstance().query(finalQuery);
    }

    private static QueryBuilder<PackageListV2PackageInfo> buildBaseQuery() {
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        // The cutoff is three calendar months before now, taken as epoch milliseconds, and
        // whereGreaterThan is strict, so a row modified exactly at the cutoff is left out.
        c.add(Calendar.MONTH, -3);
        // Login.getUserId() is read on every call, so a change of account applies to the next
        // query.
        return ((QueryBuilder.create(PackageListV2PackageInfo.class).whereEquals("DORADO_USER_ID", Login.getUserId()).whereGreaterThan(
                "logistics_gmt_modified",
                Long.valueOf(c.getTime().getTime())
        ).appendOrderDescBy("ret_pack")).appendOrderDescBy("logistics_gmt_modified"));
    }
}
