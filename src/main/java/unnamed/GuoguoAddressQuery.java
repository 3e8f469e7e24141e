/*
 * Builds an address query ordered by gmt_modified, adds one where condition per map entry, and
 * runs it through the CDSSOrm singleton.
 */
package unnamed;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.components.dao.db.GuoguoAddress;

import java.util.List;
import java.util.Map;

/**
 * 按条件查询地址列表
 */
public class GuoguoAddressQuery {

    public static List<GuoguoAddress> queryAddresses(Map<String, Integer> selectionArgs) {
        QueryBuilder2<GuoguoAddress> builder = buildBaseQuery();
        if (selectionArgs != null) {
            // Each entry adds where(key, value) in map iteration order; a null or empty map leaves
            // the query with only its ordering.
            for (Map.Entry<String, Integer> entry : selectionArgs.entrySet()) {
                builder = builder.where(entry.getKey(), entry.getValue());
            }
        }
        return CDSSOrm.getInstance().query(builder);
    }

    private static QueryBuilder2<GuoguoAddress> buildBaseQuery() {
        return QueryBuilder2.from(GuoguoAddress.class).orderBy("gmt_modified");
    }
}
