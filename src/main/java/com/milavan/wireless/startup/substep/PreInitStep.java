/*
 * A placeholder startup step that only logs its call under the RoboGuiceStep tag and returns true.
 */
package com.milavan.wireless.startup.substep;

import android.util.Log;

import com.milavan.wireless.startup.Step;
import com.pnf.dex2jar0;

public class PreInitStep extends Step {
    @Override // com.milavan.wireless.startup.Step
    protected boolean doStep() {
        dex2jar0.setActive(dex2jar0.isActive() ? 1 : 0);
        Log.i(RoboGuiceStep.class.getSimpleName(), "PreInitStep Step Call ~~~~~~~~");
        return true;
    }
}
