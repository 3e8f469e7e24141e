/* Stand-in for the mini-app kernel (a host program): how a mini app asks for Android permissions; the kernel stand-in makes no such request. */
package com.alibaba.ariver.app.api.permission;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVNativePermissionRequestProxy extends Proxiable {
}
