/* Stand-in for the mini-app runtime's app types: the kind of engine a mini app's pages run on
 * (Weex, a web view, or a canvas). */
package com.taobao.windmill.rt.runtime;

public enum WMLAppType {
    WEEX, WEB, GCANVAS
}
