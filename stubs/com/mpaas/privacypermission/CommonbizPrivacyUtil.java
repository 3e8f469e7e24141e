/* Stand-in for the mPaaS privacy SDK: the terms-of-service dialog is due while the user has not agreed. */
package com.mpaas.privacypermission;

import android.content.Context;

import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;

public class CommonbizPrivacyUtil {

    public static boolean shouldShowTermsOfServiceDialog(Context context) {
        return !PrivacyUtil.isAgreed(context);
    }
}
