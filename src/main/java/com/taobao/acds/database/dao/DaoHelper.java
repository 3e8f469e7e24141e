/*
 * Fills in the current user's id on objects about to be inserted, keeping any userId already set;
 * the list form applies this to each element.
 */
package com.taobao.acds.database.dao;

import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.domain.BaseDO;

import java.util.List;

public class DaoHelper {
    public static void checkInsertArgs(BaseDO bdo) {
        if (bdo.userId == null) {
            bdo.userId = ACDSBizConfiguration.getInstance().userId;
        }
    }

    public static void checkInsertArgs(List<? extends BaseDO> ll) {
        // A null list is a no-op.
        if (ll == null) {
            return;
        }
        for (BaseDO bdo : ll) {
            checkInsertArgs(bdo);
        }
    }
}
