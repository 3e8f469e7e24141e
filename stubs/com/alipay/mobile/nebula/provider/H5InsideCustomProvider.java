/* Stand-in for the mini-app kernel (a host program): the app's custom settings of the web container. */
package com.alipay.mobile.nebula.provider;

import com.alipay.mobile.h5container.api.H5Page;

public interface H5InsideCustomProvider {
    boolean shouldShowRightCloseButtonView(H5Page h5Page);

    String customH5ActivityName();

    String getCustomConfig(String option);

    String matchAppIdCustom(String appId);

    String customH5TransActivityName();

    String customLoadingViewClassName();
}
