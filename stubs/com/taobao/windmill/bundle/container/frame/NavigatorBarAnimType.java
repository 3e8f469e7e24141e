/* Stand-in for the mini-app (windmill) container's title-bar animation kinds: none, fade, slide, other. */
package com.taobao.windmill.bundle.container.frame;

public enum NavigatorBarAnimType {
    NULL, ALPHA, TRANS, OTHER
}
