/*
 * Reads the logged-in user's package records from the local ORM store. Both public queries start
 * from buildBaseQuery, which keeps only the current user's rows modified within the last three
 * months and sorts them. They then optionally narrow by logistics status, by extra column filters
 * and by a page window before running the query through CDSSOrm. Every method first checks the
 * static $ipChange hook; when it is set, the method returns whatever ipc$dispatch yields instead
 * of running its own body.
 */
package com.milavan.wireless.packagelist.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.taobao.login4android.Login;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PackageListOrmUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Any negative limit disables paging the same way, and the offset is then ignored as well.
     */
    public static final int NO_LIMIT = -1;

    /**
     * 按状态分页查询
     *
     * @param offset 偏移量，从第几条开始
     * @param limit 查询条数，传入 NO_LIMIT(-1) 代表不分页
     * @param status 状态，支持多个；如果不传则不根据status过滤
     * */
    public static List<PackageListV2PackageInfo> queryByStatus(int offset, int limit, Object... status){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<PackageListV2PackageInfo>) ipChange.ipc$dispatch("8bde7fbe", new Object[]{new Integer(offset), new Integer(limit), status});
        }

        QueryBuilder<PackageListV2PackageInfo> query = buildBaseQuery();
        // A null or empty status array adds no status condition, so every status inside the base
        // query's window is returned.
        if (status != null && status.length > 0){
            query = query.whereIn("logistics_status", status);
        }
        // Paging applies only when limit >= 0: offset 20 with limit 10 calls limit(20, 10), while
        // NO_LIMIT skips the call entirely.
        if (limit >= 0){
            query = query.limit(offset, limit);
        }
        return CDSSOrm.getInstance().query(query);
    }

    /**
     * 按状态分页查询
     *
     * @param offset 偏移量，从第几条开始
     * @param limit 查询条数，传入 NO_LIMIT(-1) 代表不分页
     * @param filterMap 过滤条件，key为SQL字段名，value为SQL字段的值
     * @param status 状态，支持多个；如果不传则不根据status过滤
     * */
    public static List<PackageListV2PackageInfo> queryByStatusAndFilters(int offset, int limit, Map<String, String> filterMap,
                                                                         Object... status){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<PackageListV2PackageInfo>) ipChange.ipc$dispatch("bbd14f73", new Object[]{new Integer(offset), new Integer(limit), filterMap, status});
        }

        QueryBuilder<PackageListV2PackageInfo> query = buildBaseQuery();
        if (status != null && status.length > 0){
            query = query.whereIn("logistics_status", status);
        }
        // Entries whose value is null or empty are skipped, so an unset filter does not narrow the
        // result. Keys are used verbatim as column names, one equality condition per remaining
        // entry, in the map's iteration order.
        if (filterMap != null) {
            for (Map.Entry<String, String > item: filterMap.entrySet()){
                if (!TextUtils.isEmpty(item.getValue())) {
                    query = query.whereEquals(item.getKey(), item.getValue());
                }
            }
        }
        if (limit >= 0){
            query = query.limit(offset, limit);
        }
        return CDSSOrm.getInstance().query(query);
    }

    private static QueryBuilder<PackageListV2PackageInfo> buildBaseQuery() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (QueryBuilder<PackageListV2PackageInfo>) ipChange.ipc$dispatch("7f3396a6", new Object[0]);
        }

        // The cut-off is now minus three calendar months, compared as epoch milliseconds. Calendar
        // clamps a day that lies past the shorter month's end to that month's last day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -3);
        // Rows sort by ret_pack descending first; logistics_gmt_modified descending breaks ties,
        // so within each ret_pack value the most recently modified rows come first.
        return QueryBuilder.create(PackageListV2PackageInfo.class).whereEquals("DORADO_USER_ID", Login.getUserId())
                .whereGreaterThan("logistics_gmt_modified", calendar.getTime().getTime())
                .appendOrderDescBy("ret_pack").appendOrderDescBy("logistics_gmt_modified");
    }

}
