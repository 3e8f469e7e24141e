/* Stand-in for the mini-app (windmill) JS bridge module base: a module's @JSBridgeMethod methods are
 * called by name from the page; onDestroy when the page goes away. No JS engine runs here. */
package com.taobao.windmill.module.base;

public class JSBridge {

    /** Called when the page that holds the module goes away. */
    public void onDestroy() {
    }
}
