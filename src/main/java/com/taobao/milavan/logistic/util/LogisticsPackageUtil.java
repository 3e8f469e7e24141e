/*
 * Two checks on a LogisticsPackageDO. The first tells whether its details count as encrypted for a
 * viewer who is only the receiver. The second tells whether the package has been marked, by
 * looking its keys up in SharedPreMarkUtils.
 */
package com.taobao.milavan.logistic.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

public class LogisticsPackageUtil {

    public static transient volatile IpChange $ipChange;
    public static boolean isEncryptedReceiverPackage(LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (packageDO == null || packageDO.extPackageAttr == null) {
                return false;
            }
            // Receiver-only means isReceiver is set and isBuyer is not.
            boolean isReceiverOnly = packageDO.extPackageAttr.isReceiver && !packageDO.extPackageAttr.isBuyer;
            boolean onlyShowTel = TextUtils.equals("1", packageDO.extPackageAttr.encrypted);
            // True only when three things hold: receiver-only, encrypted equals "1", and
            // statusCode is not "SIGN". A signed package never counts as encrypted here.
            if (!isReceiverOnly || TextUtils.equals("SIGN", packageDO.status.statusCode) || !onlyShowTel) {
                return false;
            }
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("24808b8a", new Object[]{packageDO})).booleanValue();
    }


    /**
     * 判断包裹是否已被标记
     */
    public static boolean isPackageMarked(LogisticsPackageDO packageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c0ee87e9", new Object[]{packageDO})).booleanValue();
        }
        if (!TextUtils.isEmpty(packageDO.brandCodeOrResCode) && !TextUtils.isEmpty(packageDO.mailNo)) {
            // The first key joins brandCodeOrResCode and mailNo with an underscore, for example
            // "BR01_12345", and both parts must be non-empty.
            String key = packageDO.brandCodeOrResCode + "_" + packageDO.mailNo;
            if (SharedPreMarkUtils.getInstance().containsValue(key)) {
                return true;
            }
        }
        // Reached when that key is absent or cannot be built; the orderCode alone is then checked,
        // and with no orderCode the result is false.
        if (!TextUtils.isEmpty(packageDO.orderCode)) {
            String code = packageDO.orderCode;
            return SharedPreMarkUtils.getInstance().containsValue(code);
        }
        return false;
    }
}
