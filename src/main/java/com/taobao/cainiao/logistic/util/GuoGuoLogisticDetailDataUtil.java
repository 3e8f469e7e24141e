/*
 * Decides two display conditions from a package: whether to show the encrypted card, and whether
 * the package has been marked in SharedPreMarkUtils storage.
 */
package com.taobao.cainiao.logistic.util;

import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

public class GuoGuoLogisticDetailDataUtil {


    public static boolean isShowEncryptedCard(LogisticsPackageDO packageDO) {
        if (packageDO != null && packageDO.extPackageAttr != null) {
            boolean isReceiver = packageDO.extPackageAttr.isReceiver && !packageDO.extPackageAttr.isBuyer;
            boolean isEncrypted = "1".equals(packageDO.extPackageAttr.encrypted);
            // This is true only for a receiver who is not the buyer, with encrypted equal to "1"
            // and a status code other than "SIGN". Any other combination, or a missing
            // extPackageAttr, gives false.
            return isReceiver && !"SIGN".equals(packageDO.status.statusCode) && isEncrypted;
        }
        return false;
    }

    public static boolean hasMark(LogisticsPackageDO packageDo) {
        if (!TextUtils.isEmpty(packageDo.brandCodeOrResCode) && !TextUtils.isEmpty(packageDo.mailNo)) {
            String key = packageDo.brandCodeOrResCode + "_" + packageDo.mailNo;
            if (SharedPreMarkUtils.getInstance().containsValue(key)) {
                return true;
            }
        }

        // The check falls back to orderCode when the brand-and-mailNo key is missing or not
        // stored.
        if (!TextUtils.isEmpty(packageDo.orderCode)) {
            String key = packageDo.orderCode;
            if (SharedPreMarkUtils.getInstance().containsValue(key)) {
                return true;
            }
        }
        return false;
    }
}
