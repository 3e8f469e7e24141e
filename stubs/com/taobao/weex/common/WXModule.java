/* Stand-in for Weex's module base: the host gives each module the page instance it serves. */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    /** The page's options menu is being made; a module that adds items returns true. */
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return false;
    }
}
