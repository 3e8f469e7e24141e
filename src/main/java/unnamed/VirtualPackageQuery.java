/*
 * Reads and deletes the current user's virtual package rows in the local database; reads are
 * sorted by logistics time.
 */
package unnamed;

import com.milavan.wireless.cdss.orm.CDSSOrm;
import android.text.TextUtils;

import com.milavan.wireless.components.dao.db.GuoguoHomeVirtualpacklist;
import com.taobao.login4android.Login;

import java.util.List;

public class VirtualPackageQuery {

    /**
     * A negative limit returns every row and ignores offset.
     */
    public static List<GuoguoHomeVirtualpacklist> queryVirtualPackages(int offset, int limit) {
        QueryBuilder2<GuoguoHomeVirtualpacklist> query = buildVirtualPackageQuery();
        if (limit >= 0) {
            query = query.limit(offset, limit);
        }

        return CDSSOrm.getInstance().query(query);
    }

    private static QueryBuilder2<GuoguoHomeVirtualpacklist> buildVirtualPackageQuery() {
        return QueryBuilder2.from(GuoguoHomeVirtualpacklist.class)
                .whereEquals("DORADO_USER_ID", Login.getUserId())
                .orderBy("logistics_gmt_modified");
    }

    /**
     * Returns the number of rows deleted; a null or empty id returns 0 without touching the
     * database.
     */
    public static int deleteByPackageId(String packageId) {
        int result = 0;
        if (!TextUtils.isEmpty(packageId)) {
            DeleteQuery query = DeleteQuery.from(GuoguoHomeVirtualpacklist.class);
            query.where("package_id=?", new Object[]{packageId});
            result = CDSSOrm.getInstance().delete(query);
        }
        return result;
    }

}
