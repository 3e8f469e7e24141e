/*
 * A startup step that asks the director's current activity to preload its UI, choosing the call by
 * whether it is a MilavanActivity or a MilavanFragmentActivity.
 */
package com.milavan.wireless.startup.substep;

import android.app.Activity;
import android.util.Log;

import com.milavan.wireless.base.MilavanActivity;
import com.milavan.wireless.mvp.activities.MilavanFragmentActivity;
import com.milavan.wireless.startup.Step;
import com.pnf.dex2jar0;

public class LoadUIStep extends Step {
    @Override // com.milavan.wireless.startup.Step
    protected boolean doStep() {
        dex2jar0.setActive(dex2jar0.isActive() ? 1 : 0);
        // A null activity or any other activity type skips the UI preload without failing the
        // step.
        Activity currentActivity = this.mDirector.mCurrentActivity;
        if (currentActivity != null) {
            if (currentActivity instanceof MilavanActivity) {
                ((MilavanActivity) currentActivity).preloadUi();
            } else if (currentActivity instanceof MilavanFragmentActivity) {
                ((MilavanFragmentActivity) currentActivity).preloadUi();
            }
        }
        // Unlike LoadDataStep, the step logs after the dispatch, so the message appears only after
        // preloadUi has returned.
        Log.i(RoboGuiceStep.class.getSimpleName(), "LoadUIStep Step Call ~~~~~~~~");
        return true;
    }
}
