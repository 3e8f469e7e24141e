/* Stand-in for the mini-app container's run modes: an app opened online, online from its cached package first, as a preview, or for debugging. */
package com.taobao.windmill.bundle.container.core;

public enum RunMode {
    ONLINE, ONLINE_PLUS, PREVIEW, DEBUG
}
