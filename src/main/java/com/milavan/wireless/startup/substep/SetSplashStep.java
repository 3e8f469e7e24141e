/*
 * Decides what the director's current activity shows at startup. If the activity's showPreview
 * returns true, the step stops there. Otherwise setupSplash sets the welcome layout. Exceptions in
 * this path are swallowed and the layout is set as a fallback.
 */
package com.milavan.wireless.startup.substep;

import android.app.Activity;

import com.milavan.wireless.R;
import com.milavan.wireless.base.MilavanActivity;
import com.milavan.wireless.mvp.activities.MilavanFragmentActivity;
import com.milavan.wireless.startup.Step;
import com.pnf.dex2jar0;

public class SetSplashStep extends Step {
    @Override // com.milavan.wireless.startup.Step
    protected boolean doStep() {
        dex2jar0.setActive(dex2jar0.isActive() ? 1 : 0);
        Activity currentActivity = this.mDirector.mCurrentActivity;
        if (currentActivity != null) {
            try {
                if (currentActivity instanceof MilavanActivity) {
                    if (((MilavanActivity) currentActivity).showPreview()) {
                        return true;
                    }
                } else if (currentActivity instanceof MilavanFragmentActivity
                        && ((MilavanFragmentActivity) currentActivity).showPreview()) {
                    return true;
                }
                // Reached when showPreview returned false or the activity is neither base type,
                // e.g. a plain Activity gets the welcome layout.
                return setupSplash(currentActivity);
            } catch (Exception e) {
                // fall back to the splash layout
            }
        }
        // Runs for a null activity, where the result is false. It also runs after an exception
        // from showPreview or from the first setupSplash call, which calls setupSplash once more.
        return setupSplash(currentActivity);
    }

    /**
     * Returns false only for a null activity. Otherwise it sets layout_welcome as the content view
     * and returns true.
     */
    public static boolean setupSplash(Activity activity) {
        if (activity == null) {
            return false;
        }
        activity.setContentView(R.layout.layout_welcome);
        return true;
    }
}
