/* Stand-in for the mini-app container's account proxy type (whether a user is signed in), served
 * through RVProxy when the host sets one. */
package com.alipay.mobile.h5container.api;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface InsideAccountProxy extends Proxiable {
    boolean isLogin();
}
