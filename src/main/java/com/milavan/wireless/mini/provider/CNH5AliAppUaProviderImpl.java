/*
 * Supplies the product name and product token asked for by the container's H5AliAppUaProvider
 * interface. The name comes from the shared CNMiniConfig instance. The token is the app version,
 * read through AppUtils from the application instance. A set $ipChange replaces either result
 * through ipc$dispatch.
 */
package com.milavan.wireless.mini.provider;

import com.alipay.mobile.nebula.provider.H5AliAppUaProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mini.CNMiniConfig;
import com.milavan.wireless.mini.util.AppUtils;

public class CNH5AliAppUaProviderImpl implements H5AliAppUaProvider {
    public static transient volatile IpChange $ipChange;

    @Override // com.alipay.mobile.nebula.provider.H5AliAppUaProvider
    public String getProductName() {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon == null || !(alteredCarbon instanceof IpChange)) {
            return CNMiniConfig.getInstance().getUa();
        }
        return (String) alteredCarbon.ipc$dispatch("625b295", new Object[]{this});
    }

    @Override // com.alipay.mobile.nebula.provider.H5AliAppUaProvider
    public String getProductToken() {
        IpChange alteredCarbon = $ipChange;
        if (alteredCarbon == null || !(alteredCarbon instanceof IpChange)) {
            return AppUtils.getAppVersion(MilavanApplication.getInstance());
        }
        return (String) alteredCarbon.ipc$dispatch("5ef05a39", new Object[]{this});
    }
}
