/* Stand-in for Weex's image strategy: how a page's picture is to be loaded (no options are read
 * here). */
package com.taobao.weex.common;

public class WXImageStrategy {
}
