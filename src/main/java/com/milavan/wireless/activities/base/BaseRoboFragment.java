/*
 * Base fragment with the same event-bus lifecycle as the dialog-fragment base. It subscribes at
 * construction, unsubscribes on pause unless needUnregisteOnPause is false, and subscribes again
 * on resume if needed. It releases the bus and the injected loading dialog when the view is
 * destroyed.
 */
package com.milavan.wireless.activities.base;

import com.milavan.wireless.R;

import javax.inject.Inject;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectResource;

import unnamed.EventBusWrapper;
import unnamed.LoadingDialog;

public class BaseRoboFragment extends RoboFragment {
    protected boolean needRegisteEventBus = true;

    protected boolean needRegisteSticky = false;

    public EventBusWrapper mEventBus;

    @InjectResource(R.string.load_data_failed)
    public String LOAD_DATA_FAILED;

    //标志onPause时是否需要解绑EventBus
    public boolean needUnregisteOnPause = true;

    @Inject
    public LoadingDialog mProgressDialog;

    /**
     * This runs before subclass field initializers, so the first registration uses these defaults
     * whatever the subclass sets its flags to.
     */
    public BaseRoboFragment() {
        mEventBus = EventBusWrapper.getInstance();
        if (needRegisteEventBus) {
            registeEventBus(needRegisteSticky);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (needUnregisteOnPause && mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check matters because onDestroyView may have cleared mEventBus; in that case
        // the fragment is not subscribed again.
        if (needRegisteEventBus && mEventBus != null && !mEventBus.isRegistered(this)) {
            registeEventBus(needRegisteSticky);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ((mEventBus != null) && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
            mEventBus = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.destroy();
            mProgressDialog = null;
        }
    }

    protected void registeEventBus(boolean sticky) {
        if (mEventBus != null) {
            if (sticky) {
                mEventBus.registerSticky(this);
            } else {
                mEventBus.register(this);
            }
        }
    }

    public void onEvent(BaseRoboActivity.ActivityEvent event) {
    }

}
