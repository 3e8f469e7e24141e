/*
 * Supplies the fixed product name "CN" to the inside environment base provider.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.mini;

import com.milavan.minisdk.provider.BaseInsideEnvProvider;

public class CNInsideEnvProviderImpl extends BaseInsideEnvProvider {
    @Override
    public String getProductName() {
        return "CN";
    }
}
