/* Stand-in for the mini-app kernel (a host program): where the UC web core's library is. */
package com.alipay.mobile.nebula.provider;

public interface H5UCProvider {
    String getWebViewCoreSoPath();
}
