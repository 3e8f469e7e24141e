/*
 * Base activity that subscribes itself to the shared EventBusWrapper and reports page pause and
 * resume to StatisticsUtil under the subclass's simple class name. It registers once in the
 * constructor and unregisters in onPause unless needUnregisteOnPause is false. In onResume it
 * registers again only when not already subscribed, so the subscription follows the visible
 * lifecycle. A RefreshRequestEvent is passed on to the overridable onLoginSuccess hook.
 */
package com.milavan.wireless.activities.base;

import android.os.Bundle;
import android.util.Log;

import com.milavan.wireless.R;

import javax.inject.Inject;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectResource;

import unnamed.EventBusWrapper;
import unnamed.LoadingDialog;
import unnamed.RefreshRequestEvent;
import unnamed.StatisticsUtil;

public class BaseRoboActivity extends RoboActivity {

    protected boolean needRegisteEventBus = true;

    protected boolean needRegisteSticky = false;

    public EventBusWrapper mEventBus;

    @Inject
    public LoadingDialog mProgressDialog;

    @InjectResource(R.string.load_data_failed)
    public String loadDataFailedMessage;

    //标志onPause时是否需要解绑EventBus
    public boolean needUnregisteOnPause = true;

    /**
     * Superclass constructors run before subclass field initializers, so this first registration
     * always uses the defaults declared here (enabled, non-sticky), even when a subclass
     * initializes the flags differently; onResume later reads the subclass values.
     */
    public BaseRoboActivity() {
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
    protected void onPause() {
        super.onPause();
        if (needUnregisteOnPause && mEventBus != null) {
            mEventBus.unregister(this);
        }
        StatisticsUtil.onPagePause(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered check skips the first resume after construction, because the
        // constructor has already registered this instance.
        if (needRegisteEventBus && !mEventBus.isRegistered(this)) {
            registeEventBus(needRegisteSticky);
        }
        StatisticsUtil.onPageResume(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProgressDialog.destroy();
        mProgressDialog = null;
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

    //==全局事件订阅操作=====================================================================================

    public void onEvent(RefreshRequestEvent event) {
        Log.d("parcelapp", this.getClass().getSimpleName() + " login success");
        onLoginSuccess();
    }

    // 供子类重写
    public void onLoginSuccess() {
    }

    public void onEvent(ActivityEvent event) {

    }

    class ActivityEvent {
    }

}
