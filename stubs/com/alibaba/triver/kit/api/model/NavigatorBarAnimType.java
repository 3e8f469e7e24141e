/* Stand-in for the mini-app kit's title bar animation kinds: how the bar is shown or hidden. */
package com.alibaba.triver.kit.api.model;

public enum NavigatorBarAnimType {
    NULL,
    ALPHA,
    TRANS,
    OTHER
}
