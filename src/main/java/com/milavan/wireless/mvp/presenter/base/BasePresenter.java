/*
 * Subclasses get a presenter tied to the default EventBus. The constructor takes the default bus,
 * and registeEventBus or registerEventBus subscribes this instance once, either sticky or plain.
 * unregisterEventBus removes it only while it is registered. A LoginSuccessEvent delivered to
 * onEvent is passed on to the overridable loginSuccess hook, and the other lifecycle methods do
 * nothing here. Most methods first read the static $ipChange field: when it holds an IpChange,
 * they call its ipc$dispatch with a string key and an array of receiver and arguments, then return
 * without running their own body.
 */
package com.milavan.wireless.mvp.presenter.base;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;

import de.greenrobot.event.EventBus;

public class BasePresenter {
    /**
     * Null fails the instanceof checks below, so while this field is unset every method runs its
     * own body.
     */
    public static transient volatile IpChange $ipChange;

    public EventBus mEventBus;

    public BasePresenter() {
        mEventBus = EventBus.getDefault();
    }

    public void unregisterEventBus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("86e1569", new Object[]{this}); return;
        }

        // Unregistering before registering, or unregistering twice, does nothing because of this
        // check.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
    }

    public void registeEventBus(boolean isSticky) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("153989f8", new Object[]{this, isSticky}); return;
        }

        // An instance that is already subscribed is left as it is, so repeated calls never
        // register it a second time.
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            return;
        } else {
            if (null != mEventBus) {
                if (isSticky) {
                    // Sticky registration also delivers, right away, the most recently posted
                    // sticky event of each type this object handles.
                    mEventBus.registerSticky(this);
                } else {
                    mEventBus.register(this);
                }
            }
        }
    }

    /**
     * Only delegates to registeEventBus, so both names share the same duplicate-registration
     * check.
     */
    public void registerEventBus(boolean isSticky) {
        registeEventBus(isSticky);
    }

    /**
     * Empty hooks for subclasses: release drops pending requests, detachView the view.
     */
    public void release() {
    }

    public void detachView() {
    }

    /**
     * EventBus finds handlers by the name onEvent, so subclasses override loginSuccess rather than
     * this method to react to a login.
     */
    public void onEvent(LoginSuccessEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("14fb1945", new Object[]{this, event}); return;
        }

        loginSuccess();
    }

    public void loginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("39ba37e1", new Object[]{this}); return;
        }

    }

    /**
     * Empty hook for subclasses that reload their view's data (the older presenters override it).
     */
    protected void refreshData() {
    }

    public class MtopEvent {
    }

    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("a6532022", new Object[]{this}); return;
        }
    }

    /**
     * Handler for the inner MtopEvent type; its body here is empty.
     */
    public void onEvent(MtopEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("3c79c3d2", new Object[]{this, event}); return;
        }
    }

    public void unregisterMtopEventBus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) { ipChange.ipc$dispatch("4ce7bd51", new Object[]{this}); return;
        }

    }

}
