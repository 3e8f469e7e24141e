/*
 * Looks up, through the CDSS ORM, the stored icon-service row for a business id that belongs to
 * the currently logged-in user. It returns the first matching row or null.
 */
package com.milavan.wireless.packagelist.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.orm.CDSSOrm;
import com.milavan.wireless.cdss.orm.assit.QueryBuilder;
import com.milavan.wireless.components.dao.db.GuoguoIconService;
import com.taobao.login4android.Login;

import java.util.List;

public class HomepageIconServiceOrmUtil {

    public static transient volatile IpChange $ipChange;

    public static GuoguoIconService getIconServiceByBizId(String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (GuoguoIconService) ipChange.ipc$dispatch("e0ce7fec", new Object[]{bizId});
        }
        // A null or empty bizId returns null without running a query.
        if (TextUtils.isEmpty(bizId)) {
            return null;
        }
        // Both filters apply, so a row with the right biz_id but another user's DORADO_USER_ID is
        // not returned.
        QueryBuilder query = QueryBuilder.create(GuoguoIconService.class)
                .whereEquals("DORADO_USER_ID", Login.getUserId())
                .whereEquals("biz_id", bizId);

        List<GuoguoIconService> services = CDSSOrm.getInstance().query(query);
        // A null or empty result gives null; when several rows match, only the first in the order
        // the ORM returns them is used.
        if (services == null || services.size() == 0) {
            return null;
        }
        return services.get(0);
    }

}
