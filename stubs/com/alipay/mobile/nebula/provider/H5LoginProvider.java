/* Stand-in for the mini-app kernel (a host program): the signed-in user's id as the app gives it. */
package com.alipay.mobile.nebula.provider;

public interface H5LoginProvider {
    String getLoginId();
}
