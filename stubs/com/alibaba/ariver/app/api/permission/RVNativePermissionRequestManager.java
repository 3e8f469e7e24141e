/* Stand-in for the mini-app kernel (a host program): its own permission requester, registered by the app's manifest. */
package com.alibaba.ariver.app.api.permission;

public class RVNativePermissionRequestManager implements RVNativePermissionRequestProxy {
}
