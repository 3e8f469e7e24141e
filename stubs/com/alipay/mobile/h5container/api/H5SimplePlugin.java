/* Stand-in for the mini-app kernel (a host program): the base of a web container plug-in the app registers. */
package com.alipay.mobile.h5container.api;

public class H5SimplePlugin {
}
