package com.milavan.cnloginsdk.customer.sdk.config;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.ErrorCodes;

/**
 * Sets up the customer-app login: keeps its settings and hands the app's provider to the account
 * SDK, and keeps how the login pages look.
 */
public class CnmcConfig {
    private static volatile CnmcConfigInfo configInfo;
    private static volatile LoginApprearanceExtensions apprearanceExtensions;

    /** A missing context throws, as the login cannot work without one. */
    public static synchronized void init(CnmcConfigInfo info) {
        if (info == null || info.getContext() == null) {
            throw new IllegalArgumentException(ErrorCodes.MESSAGE_1);
        }
        configInfo = info;
        if (info.getAppProvider() != null) {
            DataProviderFactory.setDataProvider(info.getAppProvider());
        }
    }

    public static CnmcConfigInfo getConfigInfo() {
        return configInfo;
    }

    public static void configLoginApprearanceExtensions(LoginApprearanceExtensions extensions) {
        apprearanceExtensions = extensions;
    }

    public static LoginApprearanceExtensions getLoginApprearanceExtensions() {
        return apprearanceExtensions;
    }
}
