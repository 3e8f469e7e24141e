/* Stand-in for the mini-app kernel (a host program): the default UC core provider: no UC core ships, so no library path. */
package com.alipay.mobile.nebulauc.provider;

import com.alipay.mobile.nebula.provider.H5UCProvider;

public class H5UCProviderImpl implements H5UCProvider {

    @Override
    public String getWebViewCoreSoPath() {
        return null;
    }
}
