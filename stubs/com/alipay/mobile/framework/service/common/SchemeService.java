/* Stand-in for the mini-app kernel (a host program): the scheme service type; the kernel has none of its own, so only one the app registers is found. */
package com.alipay.mobile.framework.service.common;

public abstract class SchemeService {
}
