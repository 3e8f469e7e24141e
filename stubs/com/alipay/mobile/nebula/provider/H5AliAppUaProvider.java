/* Stand-in for the mini-app kernel (a host program): the product name and version the app puts in the user agent. */
package com.alipay.mobile.nebula.provider;

public interface H5AliAppUaProvider {
    String getProductName();

    String getProductToken();
}
