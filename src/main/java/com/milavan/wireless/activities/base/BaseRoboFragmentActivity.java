/*
 * Base fragment-host activity that ties event-bus subscription to its lifecycle and reports page
 * statistics. It registers in the constructor, unregisters on pause unless needUnregisteOnPause is
 * false, and registers again on resume when not subscribed. On destroy it drops both the
 * subscription and the injected loading dialog. Page pause and resume are reported to
 * StatisticsUtil under the subclass's simple class name.
 */
package com.milavan.wireless.activities.base;

import android.os.Bundle;

import com.milavan.wireless.R;

import javax.inject.Inject;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.InjectResource;

import unnamed.EventBusWrapper;
import unnamed.LoadingDialog;
import unnamed.StatisticsUtil;

public class BaseRoboFragmentActivity extends RoboFragmentActivity {

    protected boolean needRegisteEventBus = true;

    protected boolean needRegisteSticky = false;

    protected EventBusWrapper mEventBus;

    //标志onPause时是否需要解绑EventBus
    public boolean needUnregisteOnPause = true;

    @InjectResource(R.string.load_data_failed)
    protected String LOAD_DATA_FAILED;

    @Inject
    public LoadingDialog mProgressDialog;

    public BaseRoboFragmentActivity() {
        mEventBus = EventBusWrapper.getInstance();
        if (needRegisteEventBus) {
            registeEventBus(needRegisteSticky);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here covers subclasses that set needUnregisteOnPause to false and so are
        // still subscribed when destroyed; the bus reference is dropped only in that case.
        if ((mEventBus != null) && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
            mEventBus = null;
        }
        mProgressDialog.destroy();
        mProgressDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRegisteEventBus && !mEventBus.isRegistered(this)) {
            registeEventBus(needRegisteSticky);
        }
        StatisticsUtil.onPageResume(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needUnregisteOnPause && mEventBus != null) {
            mEventBus.unregister(this);
        }
        StatisticsUtil.onPagePause(getClass().getSimpleName());
    }

    /**
     * Public here, unlike in the other bases; the flag chooses sticky or plain registration, and
     * only the plain path writes a trace line to standard output.
     */
    public void registeEventBus(boolean sticky) {
        if (mEventBus != null) {
            if (sticky) {
                mEventBus.registerSticky(this);
            } else {
                mEventBus.register(this);
                System.out.println("register");
            }
        }
    }

    public void onEvent(BaseRoboActivity.ActivityEvent event) {
    }

}
