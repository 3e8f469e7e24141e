/*
 * Looks up the stored GuoguoIconService row whose biz_id matches the argument and whose
 * DORADO_USER_ID is the logged-in user's id, and returns the first match or null.
 */
package com.milavan.wireless.packagelist.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.orm.OrmDatabase;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.components.dao.db.GuoguoIconService;
import com.milavan.wireless.utils.LoginUserInfoUtils;

import java.util.List;

public class GuoguoIconDaoUtil {
    public static transient volatile IpChange $ipChange;
    public static GuoguoIconService findByBizId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty id returns null without touching the database.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            List<GuoguoIconService> query = OrmDatabase.getInstance().query(QueryBuilder.create(GuoguoIconService.class).whereEquals("DORADO_USER_ID", LoginUserInfoUtils.getInstance().getUserId()).whereEquals("biz_id", str));
            // The query may return several rows; only the first is used, and a null or empty
            // result yields null.
            if (query == null || query.size() == 0) {
                return null;
            }
            return query.get(0);
        }
        return (GuoguoIconService) ipChange.ipc$dispatch("14783428", new Object[]{str});
    }
}
