/*
 * Answers status questions: whether a status is one of six listed ones, and whether it is at or
 * below an Orange-configured maximum status.
 */
package com.milavan.wireless.utils.domain;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

public class UsrLogisticStatusUtil {

    private static final String TAG = "UsrLogisticStatusUtil";

    /**
     * 是增值服务的状态
     */
    public static boolean isVasStatus(UsrLogisticStatus status) {
        return status.BetweenIn(UsrLogisticStatus.CONSIGN,
            UsrLogisticStatus.GOT,
            UsrLogisticStatus.TRANSPORT,
            UsrLogisticStatus.CREATE_ORDER,
            UsrLogisticStatus.DELIVERING,
            UsrLogisticStatus.SIGN);

    }

    /**
     * 用户设置的物流状态，是否可以加密
     */
    public static boolean isAbleEncryptStatus(UsrLogisticStatus status) {
        String statusOrder = OrangeConfig.getInstance().getConfig("home",
                "package_able_encry_max_status", "CONSIGN");
        // With the default CONSIGN (rank 300), WAREHOUSE_CONFIRMED (200) passes and GOT (400)
        // fails; an unknown configured code maps to OTHER (5000).
        if (!TextUtils.isEmpty(statusOrder) && status.isLessEquals(UsrLogisticStatus.get(statusOrder))) {
            return true;
        }
        return false;
    }

}
