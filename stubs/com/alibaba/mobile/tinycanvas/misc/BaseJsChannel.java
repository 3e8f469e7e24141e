/* Stand-in for the tiny canvas renderer's JS channel base (the renderer is absent; nothing calls it). */
package com.alibaba.mobile.tinycanvas.misc;

public class BaseJsChannel {
}
