/* Stand-in for the mini-app kernel (a host program): the answer of installing a mini app package. */
package com.alibaba.ariver.resource.api;

public interface PackageInstallCallback {
    void onResult(boolean success, String result);
}
