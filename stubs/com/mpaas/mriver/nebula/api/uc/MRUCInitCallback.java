/* Stand-in for the mPaaS mini-app kernel (a host program): told when a UC core has loaded; no UC core loads here. */
package com.mpaas.mriver.nebula.api.uc;

public interface MRUCInitCallback {
}
