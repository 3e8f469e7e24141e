/*
 * Reacts to a successful WorkingOrdersEvent by asking the view for its title-bar working count;
 * failed events are ignored, and setView must run before any event arrives.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.WorkingOrdersEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICourierRobWorkView;

public class CourierRobWorkPresenter extends BasePresenter {

    private ICourierRobWorkView view;

    public void setView(final ICourierRobWorkView view) {
        this.view = view;
    }

    public void onEvent(final WorkingOrdersEvent event) {
        if (event.isSuccess()) {
            this.view.getTitleBarWorkingNum();
        }
    }
}
