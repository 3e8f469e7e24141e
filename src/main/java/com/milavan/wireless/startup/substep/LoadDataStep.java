/*
 * A startup step that asks the director's current activity to preload its data, choosing the call
 * by whether it is a MilavanActivity or a MilavanFragmentActivity.
 */
package com.milavan.wireless.startup.substep;

import android.app.Activity;
import android.util.Log;

import com.milavan.wireless.base.MilavanActivity;
import com.milavan.wireless.mvp.activities.MilavanFragmentActivity;
import com.milavan.wireless.startup.Step;
import com.pnf.dex2jar0;

public class LoadDataStep extends Step {
    @Override // com.milavan.wireless.startup.Step
    protected boolean doStep() {
        dex2jar0.setActive(dex2jar0.isActive() ? 1 : 0);
        Log.i(RoboGuiceStep.class.getSimpleName(), "LoadDataStep Step Call ~~~~~~~~");
        // The activity is read from the director at run time, so a null activity or any other
        // activity type skips preloading.
        Activity currentActivity = this.mDirector.mCurrentActivity;
        if (currentActivity != null) {
            if (currentActivity instanceof MilavanActivity) {
                ((MilavanActivity) currentActivity).preloadData();
            } else if (currentActivity instanceof MilavanFragmentActivity) {
                ((MilavanFragmentActivity) currentActivity).preloadData();
            }
        }
        // True is returned even when no preload was done.
        return true;
    }
}
