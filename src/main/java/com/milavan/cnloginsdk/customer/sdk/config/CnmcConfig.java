package com.milavan.cnloginsdk.customer.sdk.config;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.ErrorCodes;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;

/**
 * Sets up the customer-app login: keeps its settings, starts the account SDK with the app's
 * provider in the configured environment (as CnLoginSdkConfig does), and keeps how the login
 * pages look.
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
        LoginEnvType envType = info.getEnvEnum() == CnmcEnvEnum.PRE ? LoginEnvType.PRE
                : info.getEnvEnum() == CnmcEnvEnum.DEV ? LoginEnvType.DEV : LoginEnvType.ONLINE;
        Login.init(info.getContext().getApplicationContext(), info.getTtid(), info.getProductVersion(), envType, info.getAppProvider());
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
