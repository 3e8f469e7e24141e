/* Stand-in for the mini-app kernel (a host program): how a mini app package is brought up to date. */
package com.alibaba.ariver.resource.api.prepare;

public enum UpdateMode {
    ASYNC, SYNC_TRY, SYNC_FORCE
}
