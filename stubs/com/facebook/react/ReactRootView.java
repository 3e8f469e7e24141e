/* Stand-in for React Native's root view: starting an application makes the instance's context;
 * no JS engine renders into it here. */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        reactInstanceManager.createReactContextInBackground();
    }

    public void unmountReactApplication() {
        mReactInstanceManager = null;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }
}
