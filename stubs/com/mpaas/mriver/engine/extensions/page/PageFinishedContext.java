/* Stand-in for the mPaaS mini-app kernel (a host program): what a finished page load reports (its URL). */
package com.mpaas.mriver.engine.extensions.page;

public class PageFinishedContext {
    public String url;
}
