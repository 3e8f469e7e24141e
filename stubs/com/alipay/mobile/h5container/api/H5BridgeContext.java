/* Stand-in for the H5 container's H5BridgeContext type (the H5 container is a host that is absent here). */
package com.alipay.mobile.h5container.api;

public interface H5BridgeContext {
}
