/* Stand-in for Weex's navigator module: the module a page's navigation bar and menu go through. */
package com.taobao.weex.appfram.navigator;

import com.taobao.weex.common.WXModule;

public class WXNavigatorModule extends WXModule {
}
