/*
 * Forwards resume and pause events of one scene's fragment to a JS manager. A single callback
 * object, kept in a field, is registered on a FragmentManager and passes on events only for
 * CubeXJSFragment instances whose scene name equals the one given here. View destruction is only
 * logged.
 */
package com.milavan.wireless.cubex.js;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.mvvm.view.CubeXJSFragment;

public class CubeXLifecycleObserver {
    private final String sceneName;
    private final CubeXJSManager jsManager;
    public static String TAG = "CubeXLifecycle";

    public CubeXLifecycleObserver(String sceneName, CubeXJSManager jsManager) {
        this.sceneName = sceneName;
        this.jsManager = jsManager;
    }

    public void registerFragmentCallbacks(FragmentManager fragmentManager) {
        if (fragmentManager == null || jsManager == null) {
            return;
        }
        // With false, fragments hosted by child managers of this manager do not reach the
        // callbacks.
        fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
    }

    public void unregisterFragmentCallbacks(FragmentManager fragmentManager) {
        if (fragmentManager == null ) {
            return;
        }
        fragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
    }

    /**
     * There is one instance per observer, so unregistering removes exactly the object that was
     * registered.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            // Other fragment types and other scenes are skipped; a null scene name matches only a
            // fragment whose scene name is also null.
            if (f instanceof CubeXJSFragment && TextUtils.equals(sceneName, ((CubeXJSFragment)f).getSceneName())) {
                jsManager.onResumed();
                MilavanLog.i(TAG, "onFragmentResumed " + sceneName);
            }
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            if (f instanceof CubeXJSFragment && TextUtils.equals(sceneName, ((CubeXJSFragment)f).getSceneName())) {
                jsManager.onPaused();
                MilavanLog.i(TAG, "onFragmentPaused" + sceneName);
            }
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
            MilavanLog.i(TAG, "onFragmentViewDestroyed" + sceneName);
        }
    };
}
