/*
 * A startup step that gets two API objects from InjectContainer and a SharedPreUtils bound to the
 * application when it is constructed. When run, it only logs its call and returns true.
 */
package com.milavan.wireless.startup.substep;

import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;
import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.startup.Step;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

/**
 * All fields are filled when the step is constructed, so MilavanApplication.getInstance() must
 * already be set by then.
 */
public class GetUserQueueStep extends Step {
    IGetUserQueueUpAuthorityAPI mGetUserQueueUpAuthorityAPI = InjectContainer.getIGetUserQueueUpAuthorityAPI();
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    IShowCrowdSourceTabAPI mShowCrowdSourceTabAPI = InjectContainer.getIShowCrowdSourceTabAPI();

    @Override // com.milavan.wireless.startup.Step
    protected boolean doStep() {
        dex2jar0.setActive(dex2jar0.isActive() ? 1 : 0);
        // The tag is RoboGuiceStep's simple name, which the other substeps also use, so all step
        // messages share one log tag.
        Log.i(RoboGuiceStep.class.getSimpleName(), "GetUserQueueStep Step Call ~~~~~~~~");
        // The three fields are not read here, and this method always returns true.
        return true;
    }
}
