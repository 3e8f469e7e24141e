/* Stand-in for the Paladin game engine's mark on a host proxy interface that PaladinProxy keeps. */
package com.alipay.mobile.paladin.core.api.proxy;

public interface BaseProxy {
}
