/* Stand-in for the mini-app (windmill) JS bridge module base: a module's @JSBridgeMethod methods are
 * called by name from the page; the page hands on the activity results it gets; onDestroy when the
 * page goes away. No JS engine runs here. */
package com.taobao.windmill.module.base;

import android.content.Intent;

public class JSBridge {

    /** An activity result the page got (e.g. from a screen a module opened). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called when the page that holds the module goes away. */
    public void onDestroy() {
    }
}
